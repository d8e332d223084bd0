/*
 * Three verb forms: the infinitive, and the indicative split into male and female.
 */
package de.weldano.android.webraid.content;

public enum VerbCase {
    INFINITIVE, 
    INDICATIVE_MALE, 
    INDICATIVE_FEMALE
}
