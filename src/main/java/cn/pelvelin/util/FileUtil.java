/*
 * Handles image files under an app folder on external storage, and JSON lookup lists bundled as
 * assets. getImageFile supplies image paths, making the folder and an empty .jpg on demand.
 * saveMyBitmap writes a bitmap to that path as a full-quality JPEG; its private overload first
 * paints text lines onto a copy of the bitmap. getCompressedImage and getImage read the image size
 * in a bounds-only first pass, then decode at a reduced sample size, and JPEG quality is lowered
 * in steps of 15 until a size cap is met. The static list readers load an asset as one string
 * through getJson and parse it with Gson into bean lists.
 */
package cn.pelvelin.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import cn.com.draberex.tools.Lg;
import cn.pelvelin.database.bean.ChinaCity;
import cn.pelvelin.database.bean.CitySelect;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class FileUtil {
    public static final String LOCAL = "ssxh";
    /**
     * Evaluated once when the class loads; it ends in a separator so a file name can be appended
     * directly.
     */
    public static final String IMAGE_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator + LOCAL + File.separator;
    private static FileUtil instance;

    private FileUtil() {

    }

    public static synchronized FileUtil getInstance() {
        if (instance == null) {
            return new FileUtil();
        }
        return instance;
    }

    /**
     * True only when external storage reports the mounted state; saveMyBitmap refuses to write
     * otherwise.
     */
    public boolean isExitSDCard() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    private boolean hasFile(String fileName) {
        File file = createFile(fileName);
        return file != null && file.exists();
    }

    /**
     * Any existing file at the path is deleted first, so the caller gets an empty file. A failure
     * to create it is only logged, and the File object is still returned.
     */
    public File createFile(String fileName) {
        File file = new File(IMAGE_PATH + fileName);
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            Lg.print("Exception", e.getMessage());
        }
        return file;
    }

    /**
     * Creates the image folder if needed, then returns the absolute path of fileName plus .jpg,
     * creating an empty file when none exists; an existing file is left as it is. Returns an empty
     * string only when creating the file throws.
     */
    public String getImageFile(String fileName) {
        File dir = new File(IMAGE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(IMAGE_PATH + fileName + ".jpg");
        if (!file.exists()) {
            try {
                file.createNewFile();
                return file.getAbsolutePath();
            } catch (IOException e) {
                Lg.print("Exception", e.getMessage());
            }
        } else {
            return file.getAbsolutePath();
        }
        return "";
    }

    /**
     * Decodes the whole file at full size; returns null when the file cannot be opened, and
     * otherwise whatever BitmapFactory gives back for the stream.
     */
    public Bitmap getLocalBitmap(String url) {
        try {
            FileInputStream fis = new FileInputStream(url);
            return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片

        } catch (FileNotFoundException e) {
            Lg.print("Exception", e.getMessage());
            return null;
        }
    }

    public byte[] getCompressedImage(String imageFile) {
        if (!new File(imageFile).exists()) {
            return null;
        }
        Bitmap bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only the dimensions into options, without allocating pixels. The
        // flag must be cleared before the real decode, or that decode would return no bitmap
        // either.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile, options);
        options.inJustDecodeBounds = false;
        int w = options.outWidth;
        int h = options.outHeight;
        float hh = 800f;// 目标最大高度
        float ww = 480f;// 目标最大宽度

        int be = 1;
        // The sample size is the integer ratio of the longer side to its cap: e.g. 1920x1080 gives
        // 1920/480 = 4. A square image takes neither branch and stays at 1.
        if (w > h && w > ww) {
            be = (int) (options.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (options.outHeight / hh);
        }
        if (be <= 0) {
            be = 1;
        }
        options.inSampleSize = be;
        bitmap = BitmapFactory.decodeFile(imageFile, options);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options2 = 100;

        // Each pass re-encodes from the same bitmap, so quality steps through 100, 85, 70, 55, 40,
        // 25, 10. The loop stops at quality 10 even if the result is still over 300 KB.
        while (baos.toByteArray().length / 1024 > 300 && options2 > 15) {
            baos.reset();// 重置baos即清空baos
            options2 -= 15;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options2, baos); // 这里压缩options%，把压缩后的数据存放到baos中
        }
        return baos.toByteArray();
    }

    /**
     * Uses the same stepped JPEG re-encoding as getCompressedImage, but with a cap in KB chosen by
     * the caller, then decodes the bytes back. The result keeps the original pixel size and
     * carries only the JPEG quality loss.
     */
    public Bitmap compressImage(Bitmap image, int size) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        while (baos.toByteArray().length / 1024 > size && options > 15) { // 循环判断如果压缩后图片是否大于size,大于继续压缩
            baos.reset();// 重置baos即清空baos
            options -= 15;// 每次都减少15
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
        return bitmap;

    }

    /**
     * Samples like getCompressedImage, but against caller bounds and with integer division: e.g. a
     * 3000x4000 file with height 800 gives 4000/800 = 5. Returns null when the file cannot be
     * decoded.
     */
    public Bitmap getImage(String srcPath, int width, int height) {
        Log.v("getImage", "width = " + width + " height = " + height);
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;

        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回bm为空


        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        int be = 1;
        if (w > h && w > width) {
            be = newOpts.outWidth / width;
        } else if (w < h && h > height) {
            be = newOpts.outHeight / height;
        }
        if (be <= 0) be = 1;
        Log.v("getImage", "be = " + be);
        newOpts.inSampleSize = be;//设置缩放比例
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        if (bitmap != null) {
            return bitmap;
        }

        return null;
    }

    /**
     * 保存带水印的bitmap
     *
     * @param mbitmap
     * @param fileName
     * @return
     */
    private boolean saveMyBitmap(Bitmap mbitmap, String fileName, String... strs) {

        // Draws the source onto a new ARGB_8888 bitmap of the same size, then each non-empty
        // string centred horizontally. The first string sits 45 px above the bottom edge and each
        // later one 45 px higher; empty strings take no slot.
        int w = mbitmap.getWidth(), h = mbitmap.getHeight();
        Log.v("addWatermarkBitmap", "width = " + w + " height = " + h);
        Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);// 创建一个新的和SRC长度宽度一样的位图
        Canvas cv = new Canvas(newb);
        Paint p = new Paint();
        p.setDither(true);
        p.setFilterBitmap(true);
        cv.drawBitmap(mbitmap, new Rect(0, 0, mbitmap.getWidth(), mbitmap.getHeight()), new Rect(0, 0, w, h), p);
        Paint tp = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        // Text size is one thirtieth of the width by integer division, e.g. 30 for a 900 px wide
        // image.
        tp.setTextSize(w / 30);
        tp.setTextAlign(Paint.Align.CENTER);
        tp.setTypeface(Typeface.DEFAULT_BOLD);
        tp.setAntiAlias(true);
        tp.setStrokeWidth(1);
        tp.setAlpha(115);
        tp.setStyle(Paint.Style.STROKE);
        tp.setColor(Color.WHITE);
        tp.setShadowLayer(1, 0, 1, 0xFFCCCCCC);

        int s = 0;
        for (String str : strs) {
            if (!TextUtils.isEmpty(str)) {
                s++;
                cv.drawText(str, w / 2, h - 45 * s, tp);
            }
        }

        cv.save();
        cv.restore();

        // The source bitmap is recycled here, so callers must not use it after this call.
        mbitmap.recycle();

        // This resolves to the two-argument public overload, because Java picks fixed-arity
        // methods before varargs ones.
        return saveMyBitmap(newb, fileName);
    }

    /**
     * Writes a JPEG at quality 100 to the path from getImageFile, replacing any image with that
     * name. Returns false when storage is not mounted or the file cannot be opened.
     */
    public boolean saveMyBitmap(Bitmap mBitmap, String fileName) {
        if (!isExitSDCard()) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(new File(getImageFile(fileName)));
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            return true;
        } catch (FileNotFoundException e) {
            Lg.print("Exception", e.getMessage());
            return false;
        } finally {
            // The stream is flushed and closed on every path; after a failed open fos stays null
            // and this step is skipped.
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    Lg.print("Exception", e.getMessage());
                }
            }
        }
    }

    /**
     * Reads an asset as text, joining lines with the line breaks dropped. On IOException it
     * returns whatever was read so far, possibly an empty string.
     */
    public static String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Parses city.json into CitySelect beans; the empty list made first is replaced by whatever
     * Gson returns.
     */
    public static ArrayList<CitySelect> CitySelect(Context context) {
        ArrayList<CitySelect> cityList = new ArrayList<>();
        //用Gson 转成实体
        String citydata = getJson("city.json", context);
        //type要解析的类型
        Type type = new TypeToken<ArrayList<CitySelect>>() {
        }.getType();
        cityList = new Gson().fromJson(citydata, type);
        return cityList;
    }

    /**
     * Parses are1.json into ChinaCity beans, returned as a raw ArrayList.
     */
    public static ArrayList citylist(Context context) {
        ArrayList<ChinaCity> citysdata = new ArrayList<>();
        String city = getJson("are1.json", context);
        Type type1 = new TypeToken<ArrayList<ChinaCity>>() {
        }.getType();
        citysdata = new Gson().fromJson(city, type1);
        return citysdata;
    }

    /**
     * Parses countryPrefer.json and drops the first entry when its name is the all-countries
     * label. It reads index 0, so the parsed list must be non-empty.
     */
    public static ArrayList continents(Context context) {
        ArrayList<ChinaCity> continents = new ArrayList<>();
        String continent = getJson("countryPrefer.json", context);
        Type type1 = new TypeToken<ArrayList<ChinaCity>>() {
        }.getType();
        continents = new Gson().fromJson(continent, type1);
        if ("所有国家".equals(continents.get(0).name)) {
            continents.remove(0);
        }
        return continents;
    }


    /**
     * Reads the same file but returns only the entity list of that first all-countries entry, or a
     * new empty list when the first entry is something else.
     */
    public static ArrayList onlycontinents(Context context) {
        ArrayList<ChinaCity> continents = new ArrayList<>();
        String continent = getJson("countryPrefer.json", context);
        Type type1 = new TypeToken<ArrayList<ChinaCity>>() {
        }.getType();
        continents = new Gson().fromJson(continent, type1);
        ArrayList onlyContinent = new ArrayList<>();
        if ("所有国家".equals(continents.get(0).name)) {
            onlyContinent = continents.get(0).entity;
        }
        return onlyContinent;
    }

    /**
     * Unfiltered parse of countryPrefer.json, including the all-countries entry that continents
     * removes.
     */
    public static ArrayList allcontinents(Context context) {
        ArrayList<ChinaCity> continents = new ArrayList<>();
        String continent = getJson("countryPrefer.json", context);
        Type type1 = new TypeToken<ArrayList<ChinaCity>>() {
        }.getType();
        continents = new Gson().fromJson(continent, type1);
        return continents;
    }

    /**
     * Parses chinacitys.json into ChinaCity beans.
     */
    public static ArrayList twocitylist(Context context) {
        ArrayList<ChinaCity> citysdata = new ArrayList<>();
        String city = getJson("chinacitys.json", context);
        Type type1 = new TypeToken<ArrayList<ChinaCity>>() {
        }.getType();
        citysdata = new Gson().fromJson(city, type1);
        return citysdata;
    }
}
