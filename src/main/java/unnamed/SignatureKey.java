package unnamed;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * A Glide signature made of a string: requests with different strings do not share cache entries.
 */
public class SignatureKey implements Key {
    private final String signature;

    public SignatureKey(String signature) {
        this.signature = signature;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(signature.getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SignatureKey && ((SignatureKey) o).signature.equals(signature);
    }

    @Override
    public int hashCode() {
        return signature.hashCode();
    }
}
