/* Part of the server stand-in (see StandInServer): pictures drawn with java.awt (headless) as PNG. */
package standin.server;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Random;

import javax.imageio.ImageIO;

final class Images {

    /** Slider captcha sizes: background W x H, square piece S, accepted error TOLERANCE (background pixels). */
    static final int W = 280, H = 160, S = 44, TOLERANCE = 6;

    private Images() {
    }

    /** A placeholder picture for a seed path (logos, covers, banners): one solid shape, its colour from the path. */
    static byte[] picture(String path) {
        Random rnd = new Random(path.hashCode());
        boolean wide = path.contains("banner") || path.contains("cover") || path.contains("act");
        int w = wide ? 640 : 200, h = wide ? 320 : 200;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color(rnd));
        g.fillRect(0, 0, w, h);
        g.dispose();
        return png(img);
    }

    /** A slider captcha: {bg, front} as data-URL PNGs, and the piece's x and y in the background. */
    static Object[] slider(long seed) {
        Random rnd = new Random(seed);
        int x = S + 20 + rnd.nextInt(W - 2 * S - 30), y = 10 + rnd.nextInt(H - S - 20);
        BufferedImage bg = scene(rnd, W, H);
        BufferedImage piece = new BufferedImage(S, S, BufferedImage.TYPE_INT_ARGB);
        Graphics2D p = piece.createGraphics();
        p.drawImage(bg.getSubimage(x, y, S, S), 0, 0, null);
        p.setColor(Color.WHITE);
        p.setStroke(new BasicStroke(2f));
        p.drawRect(1, 1, S - 3, S - 3);
        p.dispose();
        Graphics2D g = bg.createGraphics();
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.55f));
        g.setColor(Color.BLACK);
        g.fillRect(x, y, S, S);
        g.setComposite(AlphaComposite.SrcOver);
        g.setColor(new Color(255, 255, 255, 200));
        g.setStroke(new BasicStroke(2f));
        g.drawRect(x + 1, y + 1, S - 3, S - 3);
        g.dispose();
        return new Object[] {dataUrl(png(bg)), dataUrl(png(piece)), x, y};
    }

    private static BufferedImage scene(Random rnd, int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setPaint(new GradientPaint(0, 0, color(rnd), w, h, color(rnd)));
        g.fillRect(0, 0, w, h);
        for (int i = 0; i < 14; i++) {
            Color c = color(rnd);
            g.setColor(new Color(c.getRed(), c.getGreen(), c.getBlue(), 90 + rnd.nextInt(120)));
            int cx = rnd.nextInt(w), cy = rnd.nextInt(h), r = 8 + rnd.nextInt(Math.max(9, h / 3));
            if (i % 3 == 0) {
                g.fillRect(cx - r, cy - r / 2, 2 * r, r);
            } else {
                g.fillOval(cx - r, cy - r, 2 * r, 2 * r);
            }
        }
        g.dispose();
        return img;
    }

    private static Color color(Random rnd) {
        return Color.getHSBColor(rnd.nextFloat(), 0.35f + rnd.nextFloat() * 0.5f, 0.55f + rnd.nextFloat() * 0.4f);
    }

    static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String dataUrl(byte[] png) {
        return "data:image/png;base64," + Base64.getEncoder().encodeToString(png);
    }
}
