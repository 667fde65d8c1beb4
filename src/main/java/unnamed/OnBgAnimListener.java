package unnamed;

/**
 * Told when the incognito background's last animation has ended.
 */
public interface OnBgAnimListener {
    void onBgAnimEnd();
}
