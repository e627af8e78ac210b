package l2;

/**
 * Result contract type held by ActivityResultPair.
 */
public interface f_2 {
}
