/*
 * Gives the game a record-store style interface over SQLite. openRecordStore maps a store name to
 * one of SqlDB's tables, and each instance method forwards to the shared SqlDB with that table
 * name. The SqlDB is static and is rebuilt only when MainActivity.instance differs from the
 * activity it was built for, so openRecordStore must run before any other call, the static ones
 * included.
 */
package com.game.lionking;

import android.app.Activity;

public class RecordStore {
	String tableName;
	String storeName;
	static SqlDB sqlDb=null;
	static Activity activityInstance=null;
	
static RecordStore openRecordStore(String storeName, boolean readOnly) {
	        
	//Create the database and store the reference
	if(activityInstance!=MainActivity.instance){
		sqlDb = new SqlDB(MainActivity.instance);
		activityInstance=MainActivity.instance;
		} 
	
	RecordStore rs = new RecordStore();
	rs.tableName = sqlDb.getStoreTableName(storeName);
	rs.storeName = storeName;
	
	return rs;
	}

int getNumRecords() {
	return sqlDb.getNumRecords(tableName);
}

int addRecord(byte[] dat, int offset, int len) throws Exception {
	return sqlDb.addRecord(tableName, dat, offset, len);
}

void setRecord(int recId, byte[] data, int offset, int len) {
	sqlDb.setRecord(tableName, recId, data, offset, len);
}

byte[] getRecord(int recordId) {	
	return sqlDb.getRecord(tableName, recordId);
}

/**
 * Copies the stored bytes into data starting at offset, so data needs offset plus the record
 * length slots; a 4-byte record read at offset 2 fills data[2] to data[5] and returns 4.
 */
int getRecord (int recordId, byte[] data, int offset){
	byte [] theSelectedRecord = sqlDb.getRecord(tableName, recordId);
	int ctr = 0;
	for(ctr=0; ctr<theSelectedRecord.length; ctr++)
		data[ctr+offset] = theSelectedRecord[ctr];
	return theSelectedRecord.length; // length of the data read from the database
}

void deleteRecord(int recordId) {
	sqlDb.deleteRecord(tableName,recordId);
}

static void deleteRecordStore(String storeName) {
	sqlDb.deleteRecordStore(storeName);
}

static void closeRecordStore() {
	if(sqlDb!=null)
		sqlDb.close();
}
}
