/*
 * Reads the device contacts through the contacts content provider. One method builds a list of
 * every contact's name and phone, and the other looks up the display name for a phone number. Both
 * query by content URI strings, close each cursor after use and log a count or lookup with the
 * elapsed milliseconds. The callers' app needs the READ_CONTACTS permission noted on getContacts.
 */
package com.taltevo.android.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.utils.Utils;
import com.taltevo.rest.user.Contact;

import java.util.ArrayList;

public class PhoneContactsHelper {

    private static final String TAG = PhoneContactsHelper.class.getSimpleName();

    /**
     * 通讯录读取联系人的方法
     * <uses-permission android:name="android.permission.READ_CONTACTS" />
     */
    public static ArrayList<Contact> getContacts(Context ctx){
        ArrayList<Contact> contactsList = new ArrayList<Contact>();
        long start = System.currentTimeMillis();
        Uri uri = Uri.parse("content://com.android.contacts/contacts");
        ContentResolver resolver = ctx.getContentResolver();
        // Only contact ids are fetched here. Names and numbers come from a separate data query per
        // contact, so the cost grows with the number of contacts.
        Cursor cursor = resolver.query(uri, new String[]{"_id", }, null, null, null);
        // A null cursor skips the loop, and the method returns an empty list.
        while(cursor != null && cursor.moveToNext()){
            String uriString = "content://com.android.contacts/contacts/";
            Uri dataUri = Uri.parse(uriString + cursor.getInt(0) + "/data");
            Cursor c = resolver.query(dataUri, new String[]{"mimetype", "data1"}, null, null, null);
            if(c != null){
                Contact contact = new Contact();
                // Each data row carries a MIME type that says what data1 holds. Only name rows and
                // phone rows are used.
                int indexDate = c.getColumnIndex("data1");
                int indexType = c.getColumnIndex("mimetype");
                while(c.moveToNext()) {
                    String data = c.getString(indexDate);
                    String type = c.getString(indexType);
                    if ("vnd.android.cursor.item/name".equals(type)) {
                        contact.setContactName(data);
                    } else if ("vnd.android.cursor.item/phone_v2".equals(type)) {
                        // A contact with several numbers keeps only the last phone row read. The
                        // name likewise keeps the last name row.
                        contact.setContactPhone(data);
                    }
                }
                // A contact is added even when no name or phone row was found, leaving those
                // fields unset.
                contactsList.add(contact);
            }
            Utils.close(c);
        }
        Utils.close(cursor);
        long costTime = System.currentTimeMillis() - start;
        ELog.d(TAG, "[=== Get contacts ===] { num = " + contactsList.size() + ", costTime = " + costTime + "}");
        return contactsList;
    }

    // 根据手机号获取联系人姓名
    public static String getNameByPhone(Context context, String phone) {
        // Starts from the localized default name, which is returned when no contact matches or the
        // query gives no cursor.
        String name = TaltevoApp.getContext().getResources().getString(R.string.contact_name_default);
        long start = System.currentTimeMillis();
        // The phone string is appended to the filter URI, and the display name of the first
        // matching row is used.
        Uri uri = Uri.parse("content://com.android.contacts/data/phones/filter/" + phone);
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"display_name"}, null, null, null);
        if (null != cursor && cursor.moveToFirst()) {
            name = cursor.getString(0);
        }
        Utils.close(cursor);
        long costTime = System.currentTimeMillis() - start;
        ELog.d(TAG, "[=== GetNameByPhone ===] { phone = "+ phone +", costTime = " + costTime + "}");
        return name;
    }

    public class PhoneContact {
        private String name;
        private String phone;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
