package activity.result;

/**
 * Result callback type held by ActivityResultPair.
 */
public interface b_2 {
}
