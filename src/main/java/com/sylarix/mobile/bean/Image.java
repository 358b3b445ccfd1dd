/*
 * Wraps one gallery image as a row of the platform MediaStore images table plus the path of its
 * file. The static parser and query methods read the seven columns listed in proj from a cursor
 * into a new Image, copyTo and insert add rows to the external images table, and delete removes
 * both the row and the file. The private parser reads columns by position, so its index order must
 * match proj. The name, appCode and treeId fields never touch the media store, and getName derives
 * name from path when it is unset.
 */
package com.sylarix.mobile.bean;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.util.Log;

import com.sylarix.mobile.util.FileUtils;

import java.io.File;

/**
 * 
 * 类说明： 图片信息。
 *
 */
public class Image {
    private Uri dataUri;
    private String path;
    private String title;
    private String displayName;
    private String dateTaken;
    private String mimeType;
    private String orientation;
    private String size;
    
    private String name;
    private String appCode;
    private String treeId;
    

    /**
     * The column order here is relied on by parser(Cursor), which reads indices 0 to 6; adding or
     * reordering entries means changing those indices too.
     */
    public static String[] proj = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.TITLE,
            MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.Images.ImageColumns.MIME_TYPE, MediaStore.Images.ImageColumns.ORIENTATION,
            MediaStore.Images.ImageColumns.SIZE};

    /**
     * 从相册数据库中读取图片信息。
     */
    public static Image parser(Activity ctx, Uri uri) throws Exception {
        // The activity manages this cursor's lifecycle, which is why it is not closed here.
        Cursor cursor = ctx.managedQuery(uri, proj, null, null, null);
        Image image = parser(cursor);
        // The parsed columns carry no URI, so the query URI is attached afterward to let delete
        // target this exact row.
        image.setDataUri(uri);
        return image;
    }
    
    /**
     * 将图片拷贝至指定路径。拷贝文件，同时插入相册数据库中。
     */
    public Image copyTo(Activity ctx, String newImgPath) {
        // Works on a copy so this image keeps its own path and URI; the copy is then pointed at
        // the new file and new row.
        Image img = copy();
     // 插入相册数据库
        ContentValues values = new ContentValues(7);
        values.put(MediaStore.Images.ImageColumns.TITLE, title);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, displayName);
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, dateTaken);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, orientation);
        // Only the DATA column differs from this image's metadata: it records newImgPath rather
        // than the source path.
        values.put(MediaStore.Images.ImageColumns.DATA, newImgPath);
        values.put(MediaStore.Images.ImageColumns.SIZE, size);
        // insert returns the content URI of the new row, which becomes the copy's dataUri.
        Uri uri = ctx.getContentResolver().insert(Images.Media.EXTERNAL_CONTENT_URI, values);
        
        img.setDataUri(uri);
        img.setPath(newImgPath);
        // The bytes are copied from this image's current path, so path must point at an existing
        // file.
        FileUtils.copy(path, newImgPath);
        return img;
    }
    
    /**
     * 根据路径从相册数据库中读取图片信息。
     */
    public static Image query(Activity ctx, String path) throws Exception {
        ContentResolver cr = ctx.getContentResolver();
        // Matches rows whose stored file path equals path exactly; the path is bound as an
        // argument rather than joined into the selection text.
        Cursor cursor = cr.query(Images.Media.EXTERNAL_CONTENT_URI, proj, 
                Images.ImageColumns.DATA + " = ?", new String[]{path}, null);
        return parser(cursor);
    }

    /**
     * 将图片信息插入相册数据库。（image.path仅仅包含指定的值，其余属性均为空。）
     */
    public static Image insert(Activity ctx, String path) {
        // Only dataUri and path are set on the returned object; the other fields stay null even
        // though the row was given empty strings.
        Image image = new Image();
        // 插入数据库
        ContentValues values = new ContentValues(7);
        values.put(MediaStore.Images.ImageColumns.TITLE, "");
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, "");
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, "");
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "");
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, "");
        // 自Android 10起相册库不允许写入文件路径（_data），路径只记在image.path上
        values.put(MediaStore.Images.ImageColumns.SIZE, "");
        Uri uri = ctx.getContentResolver().insert(Images.Media.EXTERNAL_CONTENT_URI, values);
        
        image.setDataUri(uri);
        image.setPath(path);
        return image;
    
    }

    /**
     * 从数据库和文件系统中删除图片。
     */
    public void delete(Activity ctx) {
        ContentResolver cr = ctx.getContentResolver();
        // 先从数据库中删除      
        if (dataUri != null) {
            cr.delete(dataUri, null, null);
        } else {
            cr.delete(Images.Media.EXTERNAL_CONTENT_URI, 
                    MediaStore.Images.ImageColumns.DATA + " = ?", new String[]{this.path});
        }
        // 再从文件系统中删除 
        File file = new File(path);
        // The result of File.delete is ignored, so a missing file or a failed delete goes
        // unreported.
        file.delete();
    }

    private static Image parser(Cursor cursor) throws Exception {
        if (cursor == null) {
            throw new Exception("读取相册失败！");
        }
        // Only the first row is read; with no matching row, the getString calls below throw rather
        // than returning an empty Image.
        cursor.moveToFirst();
        
        Image image = new Image();
        image.setPath(cursor.getString(0));
        image.setTitle(cursor.getString(1));
        image.setDisplayName(cursor.getString(2));
        image.setDateTaken(cursor.getString(3));
        image.setMimeType(cursor.getString(4));
        image.setOrientation(cursor.getString(5));
        image.setSize(cursor.getString(6));
        Log.i("syso", "拍摄图片大小：" + image.getSize());
        
        return image;
    }

    
    /**
     * Copies only the URI and the seven media-store fields; name, appCode and treeId are not
     * carried over.
     */
    private Image copy() {
        Image image = new Image();
        image.setDataUri(this.dataUri);
        image.setPath(this.path);
        image.setTitle(this.title);
        image.setDisplayName(this.displayName);
        image.setDateTaken(this.dateTaken);
        image.setMimeType(this.mimeType);
        image.setOrientation(this.orientation);
        image.setSize(this.size);

        return image;
    }


    public Uri getDataUri() {
        return dataUri;
    }


    public void setDataUri(Uri dataUri) {
        this.dataUri = dataUri;
    }


    public String getPath() {
        return path;
    }


    public void setPath(String path) {
        this.path = path;
    }


    public String getTitle() {
        return title;
    }


    public void setTitle(String title) {
        this.title = title;
    }


    public String getDisplayName() {
        return displayName;
    }


    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }


    public String getDateTaken() {
        return dateTaken;
    }


    public void setDateTaken(String dateTaken) {
        this.dateTaken = dateTaken;
    }


    public String getMimeType() {
        return mimeType;
    }


    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }


    public String getOrientation() {
        return orientation;
    }


    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }


    public String getSize() {
        return size;
    }


    public void setSize(String size) {
        this.size = size;
    }

    public String getName() {
        // name is filled once from the last path segment and then kept, e.g. "/sdcard/DCIM/a.jpg"
        // gives "a.jpg"; a path without a slash yields the whole path because lastIndexOf returns
        // -1, and a later setPath does not change a name already set.
        if ((name == null || "".equals(name)) && (path != null && !"".equals(path))) {
            name = path.substring(path.lastIndexOf("/") + 1);
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getTreeId() {
        return treeId;
    }

    public void setTreeId(String treeId) {
        this.treeId = treeId;
    }
    
}
