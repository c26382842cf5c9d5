// Stand-in for Minecraft's NativeImage (client.texture.NativeImage): an RGBA image held as an int per pixel (ABGR, as Minecraft's getColor/setColor use); PNGs are read with javax.imageio.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public final class class_1011 implements AutoCloseable {
    private final int field_4991; // width
    private final int field_4989; // height
    private int[] pixels;

    /**
     * useStb is ignored and pixels always start at 0; Minecraft leaves them unzeroed when it is
     * false.
     */
    public class_1011(int width, int height, boolean useStb) {
        if (width <= 0 || height <= 0) throw new IllegalArgumentException("Invalid texture size: " + width + "x" + height);
        this.field_4991 = width;
        this.field_4989 = height;
        this.pixels = new int[width * height];
    }

    /** Reads a PNG; fails with IOException when the stream is not an image. */
    public static class_1011 method_4309(InputStream stream) throws IOException { // read
        // ImageIO also reads JPEG, GIF and BMP, which Minecraft rejects as not PNG.
        BufferedImage image = ImageIO.read(stream);
        if (image == null) throw new IOException("Could not load image: not a readable PNG");
        class_1011 out = new class_1011(image.getWidth(), image.getHeight(), true);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int argb = image.getRGB(x, y);
                out.pixels[y * out.field_4991 + x] = (argb & 0xFF00FF00) | ((argb >> 16) & 0xFF) | ((argb & 0xFF) << 16);
            }
        }
        return out;
    }

    public int method_4307() { return field_4991; } // getWidth
    public int method_4323() { return field_4989; } // getHeight

    /** The pixel as ABGR (alpha in the top byte). */
    public int method_4315(int x, int y) { // getColor
        return pixels()[index(x, y)];
    }

    public void method_4305(int x, int y, int color) { // setColor
        pixels()[index(x, y)] = color;
    }

    /** Host side: the pixel array (row by row, ABGR). */
    public int[] hostPixels() { return pixels(); }

    @Override
    public void close() { pixels = null; }

    private int[] pixels() {
        if (pixels == null) throw new IllegalStateException("Image is not allocated.");
        return pixels;
    }

    private int index(int x, int y) {
        if (x < 0 || x >= field_4991 || y < 0 || y >= field_4989) {
            throw new IllegalArgumentException(String.format("(%s, %s) outside of image bounds (%s, %s)", x, y, field_4991, field_4989));
        }
        return y * field_4991 + x;
    }
}
