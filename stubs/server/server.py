#!/usr/bin/env python3
"""Stand-in for the school's PHP server, which can't be had here.

Answers come from data.json and the request; sessions, OTPs, new passwords and push tokens live
in memory. send-otp prints the OTP (the SMS gateway's stand-in). Listens where website_url points
(127.0.0.1:8765), or on the port given: server.py [port]
"""
import json
import os
import random
import secrets
import sys
from datetime import datetime, timedelta, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
TIME_FORMAT = "%Y-%m-%d %H:%M:%S"
SESSION_HOURS = 24

with open(os.path.join(HERE, "data.json")) as f:
    DATA = json.load(f)
SESSIONS = {s["token"]: s for s in DATA["sessions"]}
OTPS = {}
DEVICES = {}


def now():
    return datetime.now(timezone.utc).replace(tzinfo=None)


class Answer(Exception):
    def __init__(self, code, message):
        super().__init__(message)
        self.code = code


def parent_by_phone(phone):
    return next((p for p in DATA["parents"] if p["phone"] == phone), None)


def page_of(rows, query):
    per_page = int(query.get("results_per_page", len(rows) or 1))
    start = (int(query.get("page", 1)) - 1) * per_page
    return rows[start:start + per_page]


class Handler(BaseHTTPRequestHandler):

    def reply(self, code, body):
        raw = json.dumps(body).encode()
        self.send_response(code)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(raw)))
        self.end_headers()
        self.wfile.write(raw)

    def form(self):
        length = int(self.headers.get("Content-Length", "0"))
        return {k: v[0] for k, v in parse_qs(self.rfile.read(length).decode()).items()}

    def session(self):
        header = self.headers.get("Authentication", "")
        session = SESSIONS.get(header[7:] if header.startswith("Bearer ") else "")
        if session is None:
            raise Answer(401, "Unauthorized: missing or unknown token")
        if datetime.strptime(session["expires"], TIME_FORMAT) <= now():
            raise Answer(401, "Unauthorized: token expired")
        return session

    def student(self, query):
        parent_id = self.session()["parent_id"]
        for student in DATA["students"]:
            if student["id"] == query.get("student_id"):
                if student["parent_id"] != parent_id:
                    break
                return student
        raise Answer(403, "This student is not yours")

    def do_GET(self):
        url = urlparse(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        try:
            if (self.command, url.path) not in ROUTES:
                raise Answer(404, "Not found: " + url.path)
            self.reply(200, ROUTES[(self.command, url.path)](self, query, url.path.rsplit("/", 1)[-1]))
        except Answer as answer:
            self.reply(answer.code, {"status": "error", "message": str(answer)})
        except ValueError as error:
            self.reply(400, {"status": "error", "message": str(error)})

    do_POST = do_GET

    def login(self, query, name):
        form = self.form()
        parent = parent_by_phone(form.get("phone"))
        if parent is None or parent["password"] != form.get("password"):
            raise Answer(401, "Wrong phone number or password")
        token = secrets.token_hex(24)
        expires = (now() + timedelta(hours=SESSION_HOURS)).strftime(TIME_FORMAT)
        SESSIONS[token] = {"token": token, "parent_id": parent["id"], "expires": expires}
        return {"status": "success", "data": {"token": token, "token_expiration": expires}}

    def logout(self, query, name):
        del SESSIONS[self.session()["token"]]
        return {"status": "success", "message": "Logged out"}

    def send_otp(self, query, name):
        form = self.form()
        parent = parent_by_phone(form.get("phone"))
        if parent is None:
            raise Answer(404, "No parent with this phone number")
        otp = "%06d" % random.randrange(1000000)
        OTPS[parent["phone"]] = otp
        print("SMS to +%s %s: your OTP is %s" % (form.get("country_code", ""), parent["phone"], otp), flush=True)
        return {"status": "success", "message": "OTP sent"}

    def verify_otp(self, query, name):
        form = self.form()
        parent = parent_by_phone(form.get("phone"))
        if parent is None or not form.get("otp") or OTPS.get(parent["phone"]) != form.get("otp"):
            raise Answer(400, "Wrong OTP")
        if not form.get("password"):
            raise Answer(400, "Password missing")
        del OTPS[parent["phone"]]
        parent["password"] = form["password"]
        return {"status": "success", "message": "Password set"}

    def students(self, query, name):
        parent_id = self.session()["parent_id"]
        return {"status": "success", "data": {"results": [s for s in DATA["students"] if s["parent_id"] == parent_id]}}

    def marksheets(self, query, name):
        student = self.student(query)
        rows = [dict(m, marks="%d / %d" % (m["obtained"], m["total"]))
                for m in DATA["marksheets"] if m["student_id"] == student["id"]]
        card = {"id": student["id"], "name": student["name"], "image": student["image"]}
        return {"status": "success", "data": {"student": card, "results": rows}}

    def fees(self, query, name):
        student = self.student(query)
        kind = query.get("type")
        if name == "get-wallet-transaction-history-data.php":
            rows = DATA["wallet"]
        elif name == "get-payment-history.php" and kind in ("monthly", "admission"):
            rows = [p for p in DATA["payments"] if p["type"] == kind]
        elif name == "get-additional-fees-data.php" and kind in ("paid", "unpaid"):
            rows = [f for f in DATA["fees"] if f["kind"] == "additional" and f["status"] == kind]
        elif kind in ("monthly", "admission"):
            status = "paid" if name.startswith("get-paid") else "unpaid"
            rows = [f for f in DATA["fees"] if f["kind"] == kind and f["status"] == status]
        else:
            raise Answer(400, "Unknown type: %s" % kind)
        rows = [r for r in rows if r["student_id"] == student["id"]]
        return {"status": "success", "data": {"results": page_of(rows, query)}}

    def update_fcm_token(self, query, name):
        form = self.form()
        if not form.get("fcm_token") or not form.get("device_id"):
            raise Answer(400, "fcm_token and device_id are required")
        try:
            parent_id = self.session()["parent_id"]
        except Answer:
            parent_id = None
        DEVICES[form["device_id"]] = {"fcm_token": form["fcm_token"], "parent_id": parent_id}
        return {"status": "success", "message": "FCM token updated"}

    def latest_version(self, query, name):
        return DATA["app_version"]


FEES = "/api/parent/get/fees-x-payments/"
ROUTES = {
    ("POST", "/api/parent/auth/login.php"): Handler.login,
    ("GET", "/api/parent/auth/mobile-logout.php"): Handler.logout,
    ("POST", "/api/parent/auth/send-otp.php"): Handler.send_otp,
    ("POST", "/api/parent/auth/verify-otp.php"): Handler.verify_otp,
    ("GET", "/api/parent/get/student/get-students.php"): Handler.students,
    ("GET", "/api/parent/get/exam/get-marksheets.php"): Handler.marksheets,
    ("POST", "/api/parent/put/notice/update-fcm-token.php"): Handler.update_fcm_token,
    ("GET", "/app/latest-version.json"): Handler.latest_version,  # new_update_version_json
}
for fees_page in ("get-paid-monthly-x-admission-fees-data.php", "get-unpaid-monthly-x-admission-fees-data.php",
                  "get-additional-fees-data.php", "get-payment-history.php",
                  "get-wallet-transaction-history-data.php"):
    ROUTES[("GET", FEES + fees_page)] = Handler.fees


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("School server stand-in on http://127.0.0.1:%d" % port, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
