/*
 * A ScreenshotProcessor that keeps the ImageCompressor passed at construction in a final field.
 */
package unnamed;

import sos.cc.control.screenshot.helper.ScreenshotProcessor;
import sos.extra.compress.image.ImageCompressor;

public final class ImageCompressingScreenshotProcessor implements ScreenshotProcessor {
    public final ImageCompressor imageCompressor;

    public ImageCompressingScreenshotProcessor(ImageCompressor imageCompressor) {
        this.imageCompressor = imageCompressor;
    }
}
