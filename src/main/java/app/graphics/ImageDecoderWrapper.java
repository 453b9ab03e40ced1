/*
 * A Glide ResourceDecoder that accepts animated WebP, and animated AVIF on API 31 and above, and
 * decodes them with ImageDecoder. Kind 0 takes ByteBuffer sources; any other kind takes
 * InputStream sources. handles sniffs the header with the parsers held in decoder.primary, and
 * decode passes the source to FragmentViewBinding.decodeAnimatedImage.
 */
package app.graphics;

import android.graphics.ImageDecoder;
import android.os.Build;

import app.callbacks.FragmentViewBinding;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.ByteBufferUtil;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * 图像解码器包装类 - 基于 ImageDecoder API 解码动图
 */
public final class ImageDecoderWrapper implements ResourceDecoder {
    public final FragmentViewBinding decoder;
    /**
     * The source is cast by kind, so giving a stream to kind 0, or a buffer to any other kind,
     * throws ClassCastException.
     */
    public final int kind;

    public ImageDecoderWrapper(FragmentViewBinding decoder, int kind) {
        this.kind = kind;
        this.decoder = decoder;
    }

    @Override
    public final Resource decode(Object source, int width, int height, Options options) throws IOException {
        switch (kind) {
            case 0:
                ByteBuffer buffer = (ByteBuffer) source;
                ImageDecoder.Source bufferSource = ImageDecoder.createSource(buffer);
                // width, height and options are passed through unchanged for the shared decoding
                // routine to apply.
                return FragmentViewBinding.decodeAnimatedImage(bufferSource, width, height, options);
            default:
                InputStream inputStream = (InputStream) source;
                // ImageDecoder.createSource has no InputStream overload, so the whole stream is
                // read into a ByteBuffer in memory first.
                ImageDecoder.Source streamSource = ImageDecoder.createSource(ByteBufferUtil.fromStream(inputStream));
                return FragmentViewBinding.decodeAnimatedImage(streamSource, width, height, options);
        }
    }

    @Override
    public final boolean handles(Object source, Options options) throws IOException {
        switch (kind) {
            case 0:
                ByteBuffer buffer = (ByteBuffer) source;
                // The parser list in decoder.primary must be an ArrayList; the stream variant
                // below also takes decoder.secondary as its ArrayPool.
                ImageHeaderParser.ImageType imageType = ImageHeaderParserUtils.getType((ArrayList) this.decoder.primary, buffer);
                ImageHeaderParser.ImageType webpType2 = ImageHeaderParser.ImageType.ANIMATED_WEBP;
                if (imageType != webpType2) {
                    // Any type other than animated WebP is accepted only if it is animated AVIF on
                    // SDK 31 or higher; on SDK 30, animated AVIF returns false, and static WebP is
                    // always false.
                    return Build.VERSION.SDK_INT >= 31 && imageType == ImageHeaderParser.ImageType.ANIMATED_AVIF;
                }
                return true;
            default:
                InputStream inputStream = (InputStream) source;
                FragmentViewBinding decoder = this.decoder;
                ImageHeaderParser.ImageType imageTypeFromStream = ImageHeaderParserUtils.getType((ArrayList) decoder.primary, inputStream, (ArrayPool) decoder.secondary);
                ImageHeaderParser.ImageType webpType = ImageHeaderParser.ImageType.ANIMATED_WEBP;
                if (imageTypeFromStream != webpType) {
                    return Build.VERSION.SDK_INT >= 31 && imageTypeFromStream == ImageHeaderParser.ImageType.ANIMATED_AVIF;
                }
                return true;
        }
    }
}
