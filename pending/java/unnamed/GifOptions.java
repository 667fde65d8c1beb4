/*
 * Defines two Glide option keys for GIF decoding: a decode format that defaults to DecodeFormat.c,
 * and an animation-disable flag that defaults to false.
 */
package unnamed;

public final class GifOptions {
  public static final OptionKey<DecodeFormat> DECODE_FORMAT =
      OptionKey.of("com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat",
          DecodeFormat.c);

  public static final OptionKey<Boolean> DISABLE_ANIMATION =
      OptionKey.of("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", false);
}
