package com.crm.hds1.loopme;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

/**
 * The phone's contacts for the tests: one contact with a phone, a mail and a postal address.
 */
public class ProveedorContactos extends ContentProvider {

    @Override
    public boolean onCreate() {
        // Returning true reports the provider as loaded.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor;
        // Uri.equals needs an exact match, so a URI with an appended id or extra query parameters
        // falls through to the last branch.
        if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
            // has_phone_number is "1", so code that checks it goes on to query the phone data.
            cursor = new MatrixCursor(new String[]{"_id", "display_name", "has_phone_number"});
            cursor.addRow(new Object[]{"1", "Laura Soto", "1"});
        } else if (uri.equals(StructuredPostal.CONTENT_URI)) {
            cursor = new MatrixCursor(new String[]{StructuredPostal.COUNTRY, StructuredPostal.REGION, StructuredPostal.POSTCODE,
                    StructuredPostal.STREET, StructuredPostal.CITY, StructuredPostal.DISPLAY_NAME});
            // The postal row carries the same display name as the contact, so a lookup by name
            // matches it.
            cursor.addRow(new Object[]{"México", "Jalisco", "44100", "Juárez 12", "Guadalajara", "Laura Soto"});
        } else if (uri.equals(ContactsContract.CommonDataKinds.Email.CONTENT_URI)) {
            cursor = new MatrixCursor(new String[]{"data1"});
            cursor.addRow(new Object[]{"laura@soto.mx"});
        } else {
            // Every other URI, including the phone data URI, gets the phone row: number in data1
            // and a mobile type in data2.
            cursor = new MatrixCursor(new String[]{"display_name", "data1", "data2"});
            cursor.addRow(new Object[]{"Laura Soto", "3312345678", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Inserts store nothing and return no new URI.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes and updates change nothing and report zero rows.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
