/*
 * Holds one process-wide SQLite connection and runs raw SQL text against it. openDatabase must run
 * first: it closes any earlier helper and opens kypd.db for writing. On first open, the nested
 * helper creates and seeds tables such as client, record, sys_dict, product and the order tables.
 * The query helpers read results as text through columnText and return lists of row maps, a single
 * map, a list of first-column values, one string or a yes/no. Writes go through executeUpdate or
 * insertAndGetId, which log failures and report them as false or -1 instead of throwing.
 */
package com.ralletor.kypd.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * All members are static, so the helper and connection are shared by every caller, and
 * openDatabase and closeDatabase swap them for the whole process.
 */
public class DBTool {
    /**
     * Set by openDatabase and cleared by closeDatabase; non-null means a helper was built, even if
     * opening its database then failed.
     */
    private static DatabaseHelper dbHelper = null;
    /**
     * The writable connection that every query and update method uses; it is null until
     * openDatabase succeeds and again after closeDatabase, so those methods throw a
     * NullPointerException at those times.
     */
    private static SQLiteDatabase database = null;
    /**
     * The context last passed to openDatabase, used to build the helper.
     */
    private static Context appContext;
    private static String databaseName = "kypd.db";
    /**
     * Raising this makes the next open call onUpgrade, which only runs onCreate again.
     */
    private static int databaseVersion = 1;


    /**
     * Builds the schema when getWritableDatabase finds a new file, and reruns the same creation
     * when the stored version is lower than databaseVersion.
     */
    static class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            super(context, databaseName, null, databaseVersion);
        }

        /**
         * Looks the table up in sqlite_master with both sides lowered, so 'Client' and 'client'
         * match; the name is bound as a parameter, and any row found means the table exists.
         */
        private static boolean tableExists(SQLiteDatabase db, String tableName) {
            boolean result = false;
            Cursor cursor = null;
            String sql = "select [sql] from sqlite_master where [type] = 'table' and lower(name) = ?";
            cursor = db.rawQuery(sql, new String[]{tableName.toLowerCase()});
            if (cursor.moveToNext()) {
                // 找到建表语句，表已存在
                result = true;
            }
            cursor.close();
            return result;
        }


        /**
         * Each table is guarded by tableExists, so a rerun from onUpgrade creates and seeds only
         * the tables still missing; existing tables keep their columns and rows.
         */
        @Override
        public final void onCreate(SQLiteDatabase db) {
            if (!tableExists(db, "t_collect")) {
                db.execSQL("create table t_collect (" + "[Id] integer PRIMARY KEY autoincrement, " + "FullName varchar(100)," + "ReMark varchar(200))");
            }
            if (!tableExists(db, "client")) {
                db.execSQL("create table client (" +
                        "[cId] integer PRIMARY KEY autoincrement," +
                        "cDate varchar(100)," +
                        "cYn varchar(200)," +
                        "cCompany varchar(200)," +
                        "cArea varchar(200)," +
                        "cSquare varchar(200)," +
                        "cAddress varchar(200)," +
                        "cLinkman varchar(200)," +
                        "cZhiwei varchar(200)," +
                        "cMobile varchar(200)," +
                        "cZip varchar(200)," +
                        "cTel varchar(200)," +
                        "cFax varchar(200)," +
                        "cHomepage varchar(200)," +
                        "cEmail varchar(200)," +
                        "cTrade varchar(200)," +
                        "cStrade varchar(200)," +
                        "cType varchar(200)," +
                        "cStart varchar(200)," +
                        "cSource varchar(200)," +
                        "cInfo varchar(200)," +
                        "cUser varchar(200)," +
                        "cGroup varchar(200)," +
                        "cBeizhu varchar(200)," +
                        "cLastUpdated varchar(200)," +
                        "cOther1 varchar(200)," +
                        "cWeixin varchar(200)," +
                        "cQQ varchar(200)," +
                        "cOther2 varchar(200)," +
                        "cOther3 varchar(200)," +
                        "cOther4 varchar(200)," +
                        "cOther5 varchar(200)," +
                        "cOther6 varchar(200)," +
                        "img1 varchar(200)," +
                        "img2 varchar(200)," +
                        "img3 varchar(200)," +
                        "img4 varchar(200)," +
                        "img5 varchar(200)," +
                        "img6 varchar(200)," +
                        "img7 varchar(200)," +
                        "img8 varchar(200)," +
                        "cBirthday varchar(200)," +
                        "cLunar integer )");
                // One sample row with only company, mobile and type set, its other columns left
                // NULL; its type text matches the first cType value seeded into sys_dict below.
                db.execSQL("insert into client(cCompany,cMobile,cType)values('测试客户1','1377777777','待开发') ");
            }
            // record and the order tables hold cId and oId as plain integer columns with no
            // foreign key declared, so links to client and tb_order rest only on the values
            // callers write.
            if (!tableExists(db, "record")) {
                db.execSQL("create table record (" +
                        "[rId] integer PRIMARY KEY autoincrement," +
                        "[cId] integer," +
                        "rType varchar(200)," +
                        "rState varchar(200)," +
                        "rLinkman varchar(200)," +
                        "rNextTime datetime," +
                        "img1 varchar(200)," +
                        "img2 varchar(200)," +
                        "img3 varchar(200)," +
                        "img4 varchar(200)," +
                        "img5 varchar(200)," +
                        "img6 varchar(200)," +
                        "img7 varchar(200)," +
                        "img8 varchar(200)," +
                        "rRemind integer," +
                        "rContent text," +
                        "rUser varchar(200)," +
                        "rTime datetime)");
            }
            // dict_type groups the seeded choices: 6 rows under cType, 5 under cStart, 3 under
            // cSource, 5 under record, and 4 each under zhiwei, order_status and order_type, for
            // 31 rows, each with the same text as name and value.
            if (!tableExists(db, "sys_dict")) {
                db.execSQL("create table sys_dict (" +
                        "[id] integer PRIMARY KEY autoincrement," +
                        "dict_name varchar(200)," +
                        "dict_type varchar(200)," +
                        "dict_value varchar(200)," +
                        "remark varchar(200))");
                db.execSQL("insert into sys_dict(dict_name,dict_value,dict_type)values('待开发','待开发','cType') ");
                db.execSQL("insert into sys_dict(dict_name,dict_value,dict_type)values('初步接触','初步接触','cType') ");
                db.execSQL("insert into sys_dict(dict_name,dict_value,dict_type)values('有意向','有意向','cType') ");
                db.execSQL("insert into sys_dict(dict_name,dict_value,dict_type)values('开发中','开发中','cType') ");
                db.execSQL("insert into sys_dict(dict_name,dict_value,dict_type)values('已合作','已合作','cType') ");
                db.execSQL("insert into sys_dict(dict_name,dict_value,dict_type)values('无意向','无意向','cType') ");
                db.execSQL("insert into sys_dict(dict_name,dict_value,dict_type)values('VIP1','VIP1','cStart') ");
                db.execSQL("insert into sys_dict(dict_name,dict_value,dict_type)values('VIP2','VIP2','cStart') ");
                db.execSQL("insert into sys_dict(dict_name,dict_value,dict_type)values('VIP3','VIP3','cStart') ");
                db.execSQL("insert into sys_dict(dict_name,dict_value,dict_type)values('VIP4','VIP4','cStart') ");
                db.execSQL("insert into sys_dict(dict_name,dict_value,dict_type)values('VIP5','VIP5','cStart') ");
                db.execSQL("insert into sys_dict(dict_name,dict_value,dict_type)values('客户介绍','客户介绍','cSource') ");
                db.execSQL("insert into sys_dict(dict_name,dict_value,dict_type)values('搜索引擎','搜索引擎','cSource') ");
                db.execSQL("insert into sys_dict(dict_name,dict_value,dict_type)values('其他','其他','cSource') ");
                db.execSQL("insert into sys_dict(dict_name,dict_value,dict_type)values('电话','电话','record') ");
                db.execSQL("insert into sys_dict(dict_name,dict_value,dict_type)values('微信','微信','record') ");
                db.execSQL("insert into sys_dict(dict_name,dict_value,dict_type)values('QQ','QQ','record') ");
                db.execSQL("insert into sys_dict(dict_name,dict_value,dict_type)values('上门','上门','record') ");
                db.execSQL("insert into sys_dict(dict_name,dict_value,dict_type)values('其他','其他','record') ");
                db.execSQL("insert into sys_dict(dict_name,dict_value,dict_type)values('董事长','董事长','zhiwei') ");
                db.execSQL("insert into sys_dict(dict_name,dict_value,dict_type)values('总经理','总经理','zhiwei') ");
                db.execSQL("insert into sys_dict(dict_name,dict_value,dict_type)values('部门经理','部门经理','zhiwei') ");
                db.execSQL("insert into sys_dict(dict_name,dict_value,dict_type)values('其他','其他','zhiwei') ");
                db.execSQL("insert into sys_dict(dict_name,dict_value,dict_type)values('未处理','未处理','order_status') ");
                db.execSQL("insert into sys_dict(dict_name,dict_value,dict_type)values('处理中','处理中','order_status') ");
                db.execSQL("insert into sys_dict(dict_name,dict_value,dict_type)values('已完成','已完成','order_status') ");
                db.execSQL("insert into sys_dict(dict_name,dict_value,dict_type)values('已取消','已取消','order_status') ");
                db.execSQL("insert into sys_dict(dict_name,dict_value,dict_type)values('买卖','买卖','order_type') ");
                db.execSQL("insert into sys_dict(dict_name,dict_value,dict_type)values('租赁','租赁','order_type') ");
                db.execSQL("insert into sys_dict(dict_name,dict_value,dict_type)values('工程','工程','order_type') ");
                db.execSQL("insert into sys_dict(dict_name,dict_value,dict_type)values('其他','其他','order_type') ");
            }
            if (!tableExists(db, "sys_param")) {
                db.execSQL("create table sys_param (" +
                        "[id] integer PRIMARY KEY autoincrement," +
                        "param_name varchar(200)," +
                        "param_value varchar(200)," +
                        "remark varchar(200))");
                // The id is given explicitly, so this parameter row gets id 1, and customer_sort
                // starts as the text '0'.
                db.execSQL("insert into sys_param(id,param_name,param_value)values(1,'customer_sort','0') ");
            }
            if (!tableExists(db, "product")) {
                db.execSQL("create table product (" +
                        "[id] integer PRIMARY KEY autoincrement," +
                        "pBigClass varchar(200)," +
                        "pSmallClass varchar(200)," +
                        "pTitle varchar(200)," +
                        "pItemA varchar(200)," +
                        "pItemB varchar(200)," +
                        "pItemC varchar(200)," +
                        "pItemD varchar(200)," +
                        "pItemE varchar(200)," +
                        "pUprice real," +
                        "img1 varchar(200)," +
                        "img2 varchar(200)," +
                        "img3 varchar(200)," +
                        "img4 varchar(200)," +
                        "img5 varchar(200)," +
                        "img6 varchar(200)," +
                        "img7 varchar(200)," +
                        "img8 varchar(200)," +
                        "brand varchar(200)," +
                        "origin varchar(200)," +
                        "pCbPrice real," +
                        "pCgPrice real," +
                        "remark varchar(200)," +
                        "unit varchar(200)," +
                        "num real," +
                        "barcode varchar(200) )");
                // The sample product names its classes by text, matching the two class names
                // seeded into product_class, with both stock and unit price set to 0.
                db.execSQL("insert into product(pBigClass,pSmallClass,pTitle,num,pUprice)values('默认大类','默认小类','产品1',0,0) ");
            }
            if (!tableExists(db, "product_class")) {
                db.execSQL("create table product_class (" +
                        "[id] integer PRIMARY KEY autoincrement," +
                        "pClassFid varchar(200)," +
                        "pClassname varchar(200)," +
                        "remark varchar(200) )");
                // '0' matches no row, because autoincrement ids start at 1, so this first class
                // has no parent class.
                db.execSQL("insert into product_class(pClassFid,pClassname)values('0','默认大类') ");
                // 取刚插入的大类id，作为小类的父id
                Cursor idCursor = db.rawQuery("select last_insert_rowid()", null);
                // On a fresh table the big class gets rowid 1, so the small class below is stored
                // with pClassFid '1'; -1 is used only if the query returns no row.
                int newid = idCursor.moveToFirst() ? idCursor.getInt(0) : -1;
                idCursor.close();
                // newid is an int written into the SQL text and stored as text in the varchar
                // column.
                db.execSQL("insert into product_class(pClassFid,pClassname)values('" + newid + "','默认小类') ");
            }
            if (!tableExists(db, "tb_order")) {
                db.execSQL("create table tb_order (" +
                        "[oId] integer PRIMARY KEY autoincrement," +
                        "[cId] integer," +
                        "oCode varchar(200)," +
                        "oLinkman varchar(200)," +
                        "oStartDate datetime," +
                        "oEndDate datetime," +
                        "oDeposit real," +
                        "total_money real," +
                        "total_num real," +
                        "oState varchar(200)," +
                        "oContent varchar(200)," +
                        "oUser varchar(200)," +
                        "img1 varchar(200)," +
                        "img2 varchar(200)," +
                        "img3 varchar(200)," +
                        "img4 varchar(200)," +
                        "img5 varchar(200)," +
                        "img6 varchar(200)," +
                        "img7 varchar(200)," +
                        "img8 varchar(200)," +
                        "oTime datetime," +
                        "oAuditReasons varchar(200)," +
                        "other1 varchar(200)," +
                        "other2 varchar(200)," +
                        "order_type integer)");
            }
            // Each order line carries both the customer id cId and the order id oId, plus a
            // product id kept as text in ProId next to its own title, price and item columns.
            if (!tableExists(db, "tb_order_product")) {
                db.execSQL("create table tb_order_product (" +
                        "[osId] integer PRIMARY KEY autoincrement," +
                        "[cId] integer," +
                        "[oId] integer," +
                        "ProId varchar(200)," +
                        "ProTitle varchar(200)," +
                        "oProNum real," +
                        "oDiscount real," +
                        "oMoney real," +
                        "oContent varchar(200)," +
                        "oUser varchar(200)," +
                        "oTime datetime," +
                        "oProPrice real," +
                        "oProItemA varchar(200)," +
                        "oProItemB varchar(200)," +
                        "oProItemC varchar(200)," +
                        "oProItemD varchar(200)," +
                        "oProItemE varchar(200)," +
                        "oCgMoney real," +
                        "oProCgPrice real," +
                        "barcode varchar(200) )");
            }
        }

        /**
         * Runs on any version increase; because onCreate skips existing tables, an upgrade can add
         * new tables but never alters or drops columns of existing ones.
         */
        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            onCreate(db);
        }
    }

    /**
     * Does nothing when no helper exists; otherwise it closes the helper and clears both fields,
     * so the next openDatabase builds a fresh helper.
     */
    public static void closeDatabase() {
        if (dbHelper == null) {
            return;
        }
        dbHelper.close();
        dbHelper = null;
        database = null;
    }

    /**
     * A column's value as text. getString keeps only 6 significant digits of a REAL (12345.67 comes
     * back as 12345.7), so a REAL keeps 15, as SQLite itself writes it, without trailing zeros.
     */
    private static String columnText(Cursor cursor, int index) {
        // Worked example: the double nearest 0.1 is 0.1000000000000000055..., which rounds at 15
        // digits to 0.100000000000000 and strips to 0.1; 100.0 strips to 1E+2, and toPlainString
        // prints it as 100.
        if (cursor.getType(index) == Cursor.FIELD_TYPE_FLOAT) {
            return new BigDecimal(cursor.getDouble(index)).round(new MathContext(15)).stripTrailingZeros().toPlainString();
        }
        // INTEGER, TEXT and NULL cells go through getString, so SQL NULL comes back as null.
        return cursor.getString(index);
    }

    /**
     * Each row becomes a map from column name to the value read with columnText, so SQL NULL maps
     * to null. When names repeat, a later column overwrites an earlier one. No rows gives an empty
     * list.
     */
    public static ArrayList queryList(String sql) {
        ArrayList mylist = new ArrayList<Map>();
        // The SQL runs as given with no bound arguments, so any values must already be written
        // into the text.
        Cursor myCursor = database.rawQuery(sql, null);
        while (myCursor.moveToNext()) {
            Map map = new HashMap();
            String[] fields = myCursor.getColumnNames();
            for (int i = 0; i < fields.length; i++) {
                map.put(fields[i], columnText(myCursor, myCursor.getColumnIndex(fields[i])));
            }
            mylist.add(map);
        }
        myCursor.close();
        return mylist;
    }

    /**
     * Reads only the first row and ignores the rest; no rows gives an empty map rather than null.
     */
    public static Map queryMap(String sql) {
        Map map = new HashMap();
        Cursor myCursor = database.rawQuery(sql, null);
        if (myCursor.moveToNext()) {
            String[] fields = myCursor.getColumnNames();
            for (int i = 0; i < fields.length; i++) {
                map.put(fields[i], columnText(myCursor, myCursor.getColumnIndex(fields[i])));
            }
        }
        myCursor.close();
        return map;
    }

    /**
     * Collects the first column of each row and ignores the other columns; NULL cells add null
     * entries.
     */
    public static ArrayList queryStringList(String sql) {
        ArrayList mylist = new ArrayList<String>();
        Cursor myCursor = database.rawQuery(sql, null);
        while (myCursor.moveToNext()) {
            mylist.add(columnText(myCursor, 0));
        }
        myCursor.close();
        return mylist;
    }

    /**
     * Returns the first column of the first row; no rows gives the empty string, while a NULL cell
     * gives null, so the two cases stay distinguishable.
     */
    public static String queryString(String sql) {
        String str = "";
        Cursor myCursor = database.rawQuery(sql, null);
        if (myCursor.moveToNext()) {
            str = columnText(myCursor, 0);
        }
        myCursor.close();
        return str;
    }

    /**
     * Runs the insert, then reads last_insert_rowid(), which SQLite keeps per connection rather
     * than per table. Selecting it from table yields one row per row of that table, and the first
     * is taken, so a table with no rows gives -1. Any exception is logged together with the SQL
     * and also gives -1.
     */
    public static int insertAndGetId(String sql, String table) {
        int newID = -1;
        try {
            database.execSQL(sql);
            Cursor cursor = database.rawQuery("select last_insert_rowid() from " + table, null);
            if (cursor.moveToFirst()) {
                newID = cursor.getInt(0);
            }
            cursor.close();
        } catch (Exception e) {
            Log.i("DBTool", "InsertSql失败:" + e.getMessage() + sql);
        }
        return newID;
    }

    /**
     * True when the query returns at least one row; only the first row is fetched.
     */
    public static boolean hasRecord(String sql) {
        Cursor myCursor = database.rawQuery(sql, null);
        boolean found = false;
        if (myCursor.moveToNext()) {
            found = true;
        }
        myCursor.close();
        return found;
    }

    /**
     * Closes any earlier connection first, so a repeat call reopens from scratch.
     * getWritableDatabase runs onCreate on first use and onUpgrade after a version increase. Only
     * android.database.SQLException is caught and reported as false; other exceptions reach the
     * caller.
     */
    public static boolean openDatabase(final Context context) {
        Log.i("LOG", "创建数据库");
        appContext = context;
        try {
            closeDatabase();
            dbHelper = new DatabaseHelper(appContext);
            database = dbHelper.getWritableDatabase();
            return true;
        } catch (SQLException e) {
            Log.i("LOG", "打开数据库失败:" + e.getMessage());
            return false;
        }
    }

    /**
     * Any exception is logged without the SQL text and turned into false, so callers must check
     * the result to notice a failed statement.
     */
    public static boolean executeUpdate(String sql) {
        try {
            database.execSQL(sql);
            return true;
        } catch (Exception e) {
            Log.i("DBTool", "UpdateSql失败:" + e.getMessage());
            return false;
        }
    }

    /**
     * As executeUpdate(sql), with the values bound to the statement's ? marks.
     */
    public static boolean executeUpdate(String sql, Object[] args) {
        try {
            // Each element of args fills the matching ? in order, so the values need no quoting in
            // the SQL text.
            database.execSQL(sql, args);
            return true;
        } catch (Exception e) {
            Log.i("DBTool", "UpdateSql失败:" + e.getMessage());
            return false;
        }
    }
}
