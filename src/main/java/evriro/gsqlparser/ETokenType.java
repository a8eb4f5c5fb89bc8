/*
 * Classifies each token the tokenizer produces, white space and comments included.
 */
package evriro.gsqlparser;

/** The lexical kind of a token; keywords are identifiers. */
public enum ETokenType {
    ttwhitespace, ttsimplecomment, ttbracketedcomment, ttidentifier, ttnumber, ttstring, ttsymbol
}
