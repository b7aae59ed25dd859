/*
 * Part of the server stand-in (see StandInServer): uploads. /upload/image keeps the file and answers
 * its relative path (served back by GET). /upload/parseImg keeps the card picture and 'reads' it: the
 * stand-in OCR takes the text the picture carries (PNG tEXt/iTXt chunks, a JPEG comment, or key=value
 * lines such as name=张三, company=..., duty=..., telephone=..., email=..., address=...), and the contact
 * that a QR code printed on the card carries (MECARD or vCard), read from the pixels, so it survives
 * the app's crop and re-encoding of the photo.
 */
package standin.server;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.InflaterOutputStream;

import javax.imageio.ImageIO;

import static standin.server.StandInServer.route;

final class UploadsApi {

    private static final String[][] KEYS = {
            {"name", "姓名"}, {"company", "公司", "单位"}, {"duty", "职务", "职位", "title"},
            {"telephone", "电话", "手机", "tel", "phone"}, {"mobile", "移动电话"}, {"email", "邮箱", "mail"},
            {"address", "地址"}};

    private UploadsApi() {
    }

    static void register() {
        route("upload/image", "UploadImageResponse", r -> Reply.ok(keep(r)).msg("上传成功"));
        route("upload/parseImg", "ParseImgResponse", UploadsApi::parseImg);
    }

    /** Stores the sent picture (field "file", else the first file part) and returns its path. */
    static String keep(Req r) {
        Req.Part f = r.files.get("file");
        if (f == null && !r.files.isEmpty()) {
            f = r.files.values().iterator().next();
        }
        if (f == null || f.data.length == 0) {
            throw Reply.failure("请选择要上传的图片");
        }
        if (!image(f.data)) {
            throw Reply.failure("图片格式不正确");
        }
        JsonObject meta = new JsonObject();
        for (Map.Entry<String, String> e : r.p.entrySet()) {
            meta.addProperty(e.getKey(), e.getValue());
        }
        meta.addProperty("fileName", f.fileName);
        meta.addProperty("owner", r.userId());
        return Store.get().keep(f.data, f.fileName, meta);
    }

    private static boolean image(byte[] d) {
        return d.length > 4 && ((d[0] & 0xff) == 0x89 && d[1] == 'P' || (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8
                || d[0] == 'G' && d[1] == 'I' || d[0] == 'R' && d[1] == 'I' || d[0] == 'B' && d[1] == 'M');
    }

    private static Reply parseImg(Req r) {
        String path = keep(r);
        byte[] data = r.files.containsKey("file") ? r.files.get("file").data : r.files.values().iterator().next().data;
        Map<String, String> text = read(data);
        JsonObject e = new JsonObject();
        for (String[] k : KEYS) {
            e.addProperty(k[0], text.containsKey(k[0]) ? text.get(k[0]) : "");
        }
        if (e.get("telephone").getAsString().isEmpty()) {
            e.addProperty("telephone", e.get("mobile").getAsString());
        }
        e.addProperty("logoUrlpath", path);
        Store.get().uploadMeta(path).add("ocr", e.deepCopy());
        return Reply.ok(e).msg(text.isEmpty() ? "未识别到名片文字，请手动填写" : "识别成功");
    }

    /** The text fields a picture carries, by canonical key. */
    static Map<String, String> read(byte[] d) {
        StringBuilder lines = new StringBuilder();
        if ((d[0] & 0xff) == 0x89) {
            int i = 8;
            while (i + 8 <= d.length) {
                int len = ((d[i] & 0xff) << 24) | ((d[i + 1] & 0xff) << 16) | ((d[i + 2] & 0xff) << 8) | (d[i + 3] & 0xff);
                String type = new String(d, i + 4, 4, StandardCharsets.ISO_8859_1);
                if (len < 0 || i + 8 + len > d.length) {
                    break;
                }
                byte[] c = new byte[len];
                System.arraycopy(d, i + 8, c, 0, len);
                lines.append(chunk(type, c));
                i += 12 + len;
            }
        } else if ((d[0] & 0xff) == 0xff) {
            for (int i = 2; i + 4 < d.length && (d[i] & 0xff) == 0xff; ) {
                int marker = d[i + 1] & 0xff, len = ((d[i + 2] & 0xff) << 8) | (d[i + 3] & 0xff);
                if (marker == 0xfe) {
                    lines.append(new String(d, i + 4, Math.min(len - 2, d.length - i - 4), StandardCharsets.UTF_8)).append('\n');
                }
                if (marker == 0xda) {
                    break;
                }
                i += 2 + len;
            }
        } else {
            lines.append(new String(d, StandardCharsets.UTF_8));
        }
        lines.append(qr(d));
        Map<String, String> out = new LinkedHashMap<String, String>();
        for (String line : lines.toString().split("[\\n\\r;]")) {
            int eq = line.replace('：', '=').replace(':', '=').indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String k = line.substring(0, eq).trim().toLowerCase(), v = line.substring(eq + 1).trim();
            for (String[] names : KEYS) {
                for (String n : names) {
                    if (k.equals(n.toLowerCase()) && !v.isEmpty()) {
                        out.put(names[0], v);
                    }
                }
            }
        }
        return out;
    }

    /** The contact of the card's QR code (MECARD or vCard) as key=value lines; "" when the picture has none. */
    private static String qr(byte[] d) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(d));
            if (img == null) {
                return "";
            }
            int w = img.getWidth(), h = img.getHeight();
            Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
            String t = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(w, h, img.getRGB(0, 0, w, h, null, 0, w)))), hints).getText();
            boolean mecard = t.startsWith("MECARD:");
            StringBuilder out = new StringBuilder();
            for (String f : (mecard ? t.substring(7) : t).split(mecard ? ";" : "\\r?\\n")) {
                int c = f.indexOf(':');
                String k = c > 0 ? f.substring(0, c).split(";")[0].toUpperCase() : "";
                String key = k.equals(mecard ? "N" : "FN") ? "name" : k.equals("ORG") ? "company" : k.equals("TITLE") ? "duty"
                        : k.equals("TEL") ? "telephone" : k.equals("EMAIL") ? "email" : k.equals("ADR") ? "address" : null;
                if (key != null) {
                    out.append(key).append('=').append(f.substring(c + 1).replace(";", " ").trim()).append('\n');
                }
            }
            return out.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** A text chunk as lines: its own lines (key=value text) and keyword=text (a chunk named after the field). */
    private static String text(String keyword, String text) {
        return text + "\n" + keyword + "=" + text + "\n";
    }

    private static String chunk(String type, byte[] c) {
        int z = 0;
        while (z < c.length && c[z] != 0) {
            z++;
        }
        if (z >= c.length) {
            return "";
        }
        String key = new String(c, 0, z, StandardCharsets.ISO_8859_1);
        try {
            if ("tEXt".equals(type)) {
                return text(key, new String(c, z + 1, c.length - z - 1, StandardCharsets.UTF_8));
            }
            if ("zTXt".equals(type)) {
                return text(key, new String(inflate(c, z + 2), StandardCharsets.UTF_8));
            }
            if ("iTXt".equals(type)) {
                boolean packed = c[z + 1] == 1;
                int p = z + 3;
                for (int n = 0; n < 2; n++) {
                    while (p < c.length && c[p] != 0) {
                        p++;
                    }
                    p++;
                }
                byte[] t = packed ? inflate(c, p) : java.util.Arrays.copyOfRange(c, p, c.length);
                return text(key, new String(t, StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

    private static byte[] inflate(byte[] c, int from) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InflaterOutputStream inflater = new InflaterOutputStream(out);
        inflater.write(c, from, c.length - from);
        inflater.close();
        return out.toByteArray();
    }
}
