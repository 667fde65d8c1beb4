package unnamed;

import java.nio.ByteBuffer;

/**
 * A {@link ResourceTranscoder} that converts an {@link AnimatedImage} to the bytes of its decoder's data.
 */
public class ByteBufferBytesDecoder implements ResourceTranscoder<AnimatedImage, byte[]> {

    @Override
    public Resource<byte[]> transcode(Resource<AnimatedImage> source, Options options)  {
        FrameDecoder decoder = (FrameDecoder) source.get().state.frameLoader.decoder;
        // A read-only view shares the content but has its own position, so copying does not move
        // rawData's position.
        ByteBuffer byteBuffer1 = decoder.rawData.asReadOnlyBuffer();
        byte[] bytes1 = ByteBufferUtils.toBytes(byteBuffer1);
        return new BytesResource(bytes1);
    }
}
