// Stand-in for the support library's EmojiCompat (com.android.support:support-emoji, which no
// registry here serves). No emoji font is bundled or downloaded, so the load state never becomes
// LOAD_STATE_SUCCEEDED and process() leaves the text to the system font, as EmojiCompat does for
// characters it has no glyph for.
package android.support.text.emoji;

public class EmojiCompat {
    public static final int LOAD_STATE_LOADING = 0;
    public static final int LOAD_STATE_SUCCEEDED = 1;
    public static final int LOAD_STATE_FAILED = 2;

    private static final EmojiCompat INSTANCE = new EmojiCompat();

    private EmojiCompat() {
    }

    public static EmojiCompat get() {
        return INSTANCE;
    }

    public int getLoadState() {
        return LOAD_STATE_FAILED;
    }

    /**
     * Returns the text unchanged, whereas EmojiCompat throws IllegalStateException unless its load
     * has succeeded.
     */
    public CharSequence process(CharSequence charSequence) {
        return charSequence;
    }
}
