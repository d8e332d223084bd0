/*
 * Checked exception without a message, declared by level-building code such as NethackContent.
 */
package de.weldano.android.webraid.engine;

public class PatheticSentenceException extends Exception
{
    public PatheticSentenceException()
    {
    }
}
