/*
 * Configures an OrmLite SQLite helper whose file name comes from a static field set by
 * initDatabase, which also copies a bundled raw database into place on first run. initDatabase
 * must run before the constructor, because the constructor passes DATABASE_NAME to the superclass.
 * onCreate creates the CustomBaseCode table, onUpgrade repeats that step, and getDao caches DAOs
 * by class simple name until close clears the cache.
 */
package com.sylarix.mobile.datastore;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.sylarix.mobilebiz.eldevan.bean.CustomBaseCode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 类说明：java对象与数据库表的映射关系配置类
 * 注意：实体类需添加进onCreate中
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private final static String TAG = "DatabaseHelper";

    /**
     * Static and null until initDatabase sets it; a helper built earlier passes a null name, which
     * SQLiteOpenHelper treats as an in-memory database.
     */
    private static String DATABASE_NAME;
    /**
     * Raising this value makes onUpgrade run when an existing file has a lower version.
     */
    private static final int DATABASE_VERSION = 2;
     Map<String, Dao> daoMaps = null;
    

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.initDaoMaps();
    }

    /**
     * 初始化daoMap
     */
    private void initDaoMaps()
    {
        this.daoMaps = new HashMap<String, Dao>();
    }
    
    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try
        {
            // Errors here, such as the table already existing, are logged and swallowed, so
            // opening the database continues.
            TableUtils.createTable(connectionSource, CustomBaseCode.class);// javabean
            Log.i(TAG, "创建数据库成功！");
        }
        catch (Exception e)
        {
            Log.i(TAG, "创建数据库失败！", e);
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource,
            int oldVersion, int newVersion) {
        // No tables are dropped or altered, so existing data stays; creating a table that already
        // exists fails inside onCreate's catch.
        onCreate(db, connectionSource);
        Log.e(TAG, "更新数据库成功");
    }

    @Override
    public void close() {
        super.close();
        this.daoMaps.clear();
    }

    /**
     * 获取dao对象,数据库表与javabean类要对应
     */
    @SuppressWarnings("rawtypes")
    @Override
    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException
    {
        // The cache key is the simple name, so two classes with the same simple name in different
        // packages share one entry.
        Dao dao = this.daoMaps.get(clazz.getSimpleName());
        if (dao == null)
        {
            dao = super.getDao(clazz);
            this.daoMaps.put(clazz.getSimpleName(), dao);
        }
        // Turns a null DAO into an SQLException so callers never receive null.
        if (dao == null)
        {
            throw new SQLException();
        }
        return (D) dao;
    }
    
    /**
     * 初始化数据库(android数据库默认为/data/data/包名/databases/数据库名)
     */
    public static void initDatabase(Context context, String database_name, int database_Id)
    {
        DATABASE_NAME = database_name;
        try
        {
            // Prefixes "/data" to the data directory, e.g. a data directory of "/data" gives
            // "/data/data/<package>/databases"; mkdir below creates only that last folder.
            String dbfile = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + context.getPackageName() + "/databases";
            File file = new File(dbfile);
            
            if (!file.exists())
                file.mkdir();// 创建数据库文件夹
            
            dbfile = dbfile + "/" + database_name;
            file = new File(dbfile);
            // The raw resource is copied only when the file is absent, so an existing database is
            // never overwritten, even when the bundled copy changes.
            if (!file.exists())
            {
                // raw 下面的数据库文件
                InputStream is = context.getResources().openRawResource(database_Id);
                FileOutputStream fos = new FileOutputStream(dbfile);
                byte[] buffer = new byte[8192];
                int count = 0;
                // read returns -1 at end of stream, and each pass writes exactly the count bytes
                // read into the 8 KB buffer.
                while ((count = is.read(buffer)) > 0)
                {
                    fos.write(buffer, 0, count);
                }
                fos.close();
                is.close();
                Log.e(TAG, "拷贝数据库成功");
            }
        }
        catch (Exception e)
        {
            // Failures are only logged; the caller is not told the copy failed.
            e.printStackTrace();
            Log.e(TAG, "拷贝数据库失败");
        }
    }

    
}
