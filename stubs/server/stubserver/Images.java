// Stand-in for the picture store: small PNG pictures drawn from a name, and check-code pictures.
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

public final class Images {
    /** Segments a..g of each digit 0-9, as bits. */
    private static final int[] SEGMENTS = { 0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F };

    private Images() {
    }

    /** A plain 120x120 picture whose colour follows from the name. */
    public static byte[] picture(String name) {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        int h = name.hashCode();
        g.setColor(new Color(80 + (h & 0x7F), 80 + ((h >> 8) & 0x7F), 80 + ((h >> 16) & 0x7F)));
        g.fillRect(0, 0, 120, 120);
        g.setColor(Color.WHITE);
        g.fillRect(30, 30, 60, 60);
        g.dispose();
        return png(img);
    }

    /** The digits drawn as seven-segment figures, dark on light. */
    public static byte[] digits(String text) {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(24 + 30 * text.length(), 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(240, 240, 230));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(new Color(30, 30, 90));
        for (int i = 0; i < text.length(); i++) {
            int d = text.charAt(i) - '0';
            int bits = d >= 0 && d <= 9 ? SEGMENTS[d] : 0x40;
            int x = 12 + 30 * i;
            int y = 10;
            int w = 18;
            int t = 4;
            if ((bits & 1) != 0) g.fillRect(x, y, w, t);
            if ((bits & 2) != 0) g.fillRect(x + w - t, y, t, 20);
            if ((bits & 4) != 0) g.fillRect(x + w - t, y + 20, t, 20);
            if ((bits & 8) != 0) g.fillRect(x, y + 36, w, t);
            if ((bits & 16) != 0) g.fillRect(x, y + 20, t, 20);
            if ((bits & 32) != 0) g.fillRect(x, y, t, 20);
            if ((bits & 64) != 0) g.fillRect(x, y + 18, w, t);
        }
        g.dispose();
        return png(img);
    }

    private static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
