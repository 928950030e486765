package com.melvobex.imdemo.im.app.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.melvobex.imdemo.im.mvvm.model.bean.Contact;

import java.util.ArrayList;
import java.util.List;

public class AppUtil {
  /**
   * Every phone number of the phone book, reduced to its digits without the +86 prefix.
   */
  public static List<Contact> getContact(Context context) {
    List<Contact> contacts = new ArrayList<>();
    Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
      new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
    if (cursor == null) return contacts;
    while (cursor.moveToNext()) {
      String phone = cursor.getString(0);
      if (phone == null) continue;
      phone = phone.replaceAll("[^0-9+]", "");
      if (phone.startsWith("+86")) phone = phone.substring(3);
      contacts.add(new Contact(phone));
    }
    cursor.close();
    return contacts;
  }
}
