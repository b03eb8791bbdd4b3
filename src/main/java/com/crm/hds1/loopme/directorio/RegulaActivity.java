/*
 * Declares an empty AppCompatActivity subclass with no behavior of its own.
 */
package com.crm.hds1.loopme.directorio;

import androidx.appcompat.app.AppCompatActivity;

public class RegulaActivity extends AppCompatActivity {
}
