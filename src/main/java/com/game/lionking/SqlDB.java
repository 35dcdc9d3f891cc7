package com.game.lionking;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqlDB  extends SQLiteOpenHelper {
	
	public static String dbName="xtpl_warriorprince";
	
	private static final int DATABASE_VERSION = 1;
	static final String key="keyValues";
	static final String value="dbValues";

	/**
	 * Ten fixed tables, so at most ten store names can have a table; an eleventh name is mapped to
	 * "db10", which onCreate never makes.
	 */
	static final String []tableNames={"db0","db1","db2","db3","db4","db5","db6","db7","db8","db9"};

	public void deleteRecordStore(String storeName) {
		String storeTableName=getStoreTableName(storeName);
		SQLiteDatabase myDB = null;
		try{
			myDB = getWritableDatabase();
			// The table is emptied, not dropped, and the name is removed from storeNames. The other
			// names keep their rowids, and so their tables.
			myDB.execSQL("delete from "+storeTableName);
			myDB.execSQL("delete from storeNames where storeName=?;", new Object[]{storeName});
		}finally{
			if(myDB!=null)
				myDB.close();
		}
	}

	public int addRecord(String  table,byte []array,int offset, int len)throws Exception {
		int num=0;
		SQLiteDatabase myDB = null;
		try{
			byte []  arr =new byte[len];
			System.arraycopy(array, offset, arr, 0, len);
			myDB = getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put(value, arr);
			myDB.insert(table, null, cv);
			// The new record's id is taken as the largest key in the table; with AUTOINCREMENT
			// that is the row just inserted.
			String query="SELECT max("+key+") FROM "+ table;
			Cursor cur = myDB.rawQuery(query, null);
			while(cur.moveToNext())
				num=cur.getInt(0);
			cur.close();
		}
		catch(Exception e){
			e.printStackTrace(); 
			throw e;
		}
		finally{
			if(myDB!=null)
				myDB.close();
		}
		return num;
	}
	
	public byte[] getRecord(String table,int recordId){
		byte[] array=null;
		SQLiteDatabase myDB = null;
		Cursor cur = null;
		try{
			myDB = getReadableDatabase();
			String query="SELECT * FROM "+ table ;
			cur = myDB.rawQuery(query, null);
			// Scans every row to find the matching key, checking column 0 (the key) against
			// recordId; returns null when none matches or on error.
			while(cur.moveToNext()){
				if(recordId == cur.getInt(0)){
					array=cur.getBlob(1);
				break;
				}
			}
			cur.close();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		finally{
			if(cur!=null){
				try{
				cur.close();
				}
				catch(Exception e){}
			}
			if(myDB!=null)
				myDB.close();
		}
		return array;
	}
	
	public boolean setRecord(String  table,int recId,byte[] array, int offset, int len){
        boolean flag=false;
		SQLiteDatabase myDB = null;
		try{
			byte []  arr =new byte[len];
			System.arraycopy(array, offset, arr, 0, len);
			myDB = getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put(value, arr);
			// Only the row whose key equals recId is changed; true means no exception was thrown,
			// even if no row matched.
			myDB.update(table, cv, key+" = "+recId, new String[0]);
			flag=true;
		}
		catch(Exception e){
			e.printStackTrace();
		}
		finally{
			if(myDB!=null)
				myDB.close();
		}
		return flag;
	}
	
	public void deleteRecord(String tableName, int recId){
		SQLiteDatabase myDB = null;
		try{
			myDB = getWritableDatabase();
			myDB.delete(tableName,key+" = "+recId,	new String[0]);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		finally{
			if(myDB!=null)
				myDB.close();
		}
	}
	
	public int  getNumRecords(String table){
		int retValue=0;
		SQLiteDatabase myDB = null;
		Cursor cur=null;
		try{
			 myDB = getReadableDatabase();
			 String query="SELECT COUNT(*) FROM " + table;
			 cur = myDB.rawQuery(query, null);
			if (cur.moveToFirst()){
				retValue=cur.getInt(0);
			}
			cur.close();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		finally{
			if(cur!=null){
				try{
					cur.close();
				}
				catch(Exception e){}
			}
			if(myDB!=null)
				myDB.close();
		}
		return retValue;
	}
	
	public SqlDB(Context context) {
		super(context, dbName, null, DATABASE_VERSION);

	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Each table has an autoincrement integer key and a blob value. storeNames has no key, so
		// its rowid decides the table index.
		for(String table:tableNames){
			db.execSQL("CREATE TABLE "+table+" ("+key+" INTEGER PRIMARY KEY AUTOINCREMENT,"+
					value+" BLOB);");
		}
		db.execSQL("create table storeNames (storeName String not null);");
	}

	/**
	 * The schema has a single version, so there is nothing to migrate yet.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {	}
	
	String getStoreTableName(String storeName){
		
		// Returns the table assigned to the store; a new store is registered
		// and gets the table matching its rowid in storeNames
		storeName=storeName.toLowerCase();
		String storeTableName=null;
		SQLiteDatabase myDB = null;
		Cursor cur=null;
		try{
			 myDB = getReadableDatabase();
			 cur = myDB.rawQuery("SELECT rowid, storeName FROM storeNames ORDER BY rowid", null);
			int recnum=0;
			boolean storeTablefound=false;
			while(cur.moveToNext()){
				// The table is "db" plus the name's rowid less one, which deleting another name
				// leaves unchanged: the third stored name (rowid 3) gets "db2".
				recnum=cur.getInt(0);
				if(cur.getString(1).equalsIgnoreCase(storeName)){
					storeTableName="db"+(recnum-1);
					storeTablefound=true;
					break;
				}
			}
			if(storeTablefound==false){
			cur.close();
			cur=null;
			// An unknown name is appended with the next rowid, one past the last scanned, e.g. "db3"
			// after three names. On error the method returns null.
			myDB.execSQL("insert into storeNames values (?);", new Object[]{storeName});
			storeTableName="db"+recnum;
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		finally{
			if(cur!=null){
				try{
				cur.close();
				}
				catch(Exception e){}
			}
			if(myDB!=null)
				myDB.close();
		}
		return storeTableName;
	}
}
