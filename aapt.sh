#!/bin/bash
# Run by Maven: AAR classes into target/classes; app and AAR res linked by aapt v1 into R and app.ap_.
set -eo pipefail
T=target; RES=(); PKGS=""
rm -rf $T/generated-sources/r $T/fwstub; mkdir -p $T/generated-sources/r $T/classes $T/fwstub/res/values
for a in $T/aars/*.aar; do
  d=${a%.aar}; rm -rf $d; unzip -qo $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  if [ -d $d/res ]; then
    # aapt2-only syntax: <id name=".."/>, format= on android: attrs, forward "@id/" refs in layouts
    find $d/res -path '*/values*' -name '*.xml' -exec sed -i -E -e 's#<id name="([^"]*)" */>#<item name="\1" type="id"/>#g' \
              -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    find $d/res -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    RES+=(-S $d/res)
  fi
  [ -s $d/R.txt ] && PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -n1)"
done
# Framework attrs newer than API 29 that library res refers to (public ids from android.R.attr).
echo '<manifest package="android"/>' > $T/fwstub/AndroidManifest.xml
cat > $T/fwstub/res/values/attrs.xml <<'X'
<resources>
  <attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/>
</resources>
X
aapt package -f -x -M $T/fwstub/AndroidManifest.xml -S $T/fwstub/res -F $T/fwstub.apk
FW=/usr/share/android-framework-res/framework-res.apk
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -I $FW -I $T/fwstub.apk -J $T/generated-sources/r --extra-packages "${PKGS#:}" -F $T/app.ap_ \
  2>&1 | { grep -v '^ResourceType W' || true; }
