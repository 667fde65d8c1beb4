/*
 * Turns a lenient JsonScanner into the StreamParser token stream. next() reads one scanner token,
 * sets currentToken and currentText to match, and keeps the scanner's path arrays and pathStack in
 * step. The bracket of an array or object start is not consumed when it is reported. The following
 * next() consumes it, or skipValue skips the whole container. The end of input makes next() return
 * null.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class JsonStreamReader extends StreamParser {

    /**
     * Shared with the caller: this class reads and writes the scanner's peeked, stack, pathIndices
     * and pathNames directly.
     */
    public final JsonScanner scanner;

    public final ParseConfig parserContext;

    // Field names of the enclosing arrays and objects, innermost last
    public List<String> pathStack = new ArrayList<String>();

    /**
     * Text of the last token: the bracket character, the literal for null and booleans, the raw
     * number or string, or the field name.
     */
    public String currentText;
    /**
     * Null before the first call and after the end of input. Its value decides whether the next
     * call or skipValue still has to consume a start bracket.
     */
    public ParserToken currentToken;

    public JsonStreamReader(ParseConfig parserContext, JsonScanner scanner) {
        this.parserContext = parserContext;
        this.scanner = scanner;

        // Lenient parsing
        scanner.lenient = true;
    }

    /**
     * The scanner's peek state and stack are reset before the reader is closed, so the reset still
     * takes place if close() throws.
     */
    @Override public void close() throws IOException {
        // Mark the scanner as closed, then close its reader
        scanner.peeked = 0;
        scanner.stack[0] = 8;
        scanner.stackSize = 1;
        scanner.reader.close();
    }

    @Override public ParserFactory getContext() {
        return parserContext;
    }

    /**
     * Called after a start token, this first consumes the deferred bracket and opens a scope. Only
     * then does it peek at the token inside the container.
     */
    @Override public ParserToken next() throws IOException {
        // Keep track of path
        if (currentToken != null) {
            switch (currentToken) {
                case START_ARRAY: {
                    // Throws IllegalStateException if the scanner is not at an array start, for
                    // example when next() follows a start token that was already skipped.
                    int peeked = scanner.peeked;
                    if ((peeked == 0 ? scanner.doPeek() : peeked) != 3) {
                        throw new IllegalStateException("Expected BEGIN_ARRAY but was "
                                + scanner.peek() + scanner.locationString());
                    }
                    scanner.push(1);
                    // Array scopes count elements from 0. pathStack gets a null entry, which stays
                    // null because no name occurs inside an array.
                    scanner.pathIndices[scanner.stackSize - 1] = 0;
                    scanner.peeked = 0;
                    this.pathStack.add(null);
                    break;
                }
                case START_OBJECT: {
                    int peeked = scanner.peeked;
                    if ((peeked == 0 ? scanner.doPeek() : peeked) != 1) {
                        throw new IllegalStateException("Expected BEGIN_OBJECT but was "
                                + scanner.peek() + scanner.locationString());
                    }
                    // Object scopes get a null pathStack entry, which the NAME case replaces with
                    // each field name in turn.
                    scanner.push(3);
                    scanner.peeked = 0;
                    this.pathStack.add(null);
                    break;
                }

                default:
            }
        }

        ScannerToken token;
        try {
            // The end of input comes as END_DOCUMENT, which no case below handles, so the default
            // clears the state and next() returns null.
            token = scanner.peek();
        } catch (EOFException exception) {
            token = ScannerToken.END_DOCUMENT;
        }

        switch (token) {
            case NULL: {
                currentText = "null";
                currentToken = ParserToken.VALUE_NULL;
                int peeked = scanner.peeked;
                if ((peeked == 0 ? scanner.doPeek() : peeked) != 7) {
                    throw new IllegalStateException("Expected null but was "
                            + scanner.peek() + scanner.locationString());
                }
                scanner.peeked = 0;
                // Each completed value advances the element index of the scope that contains it.
                scanner.pathIndices[scanner.stackSize - 1]++;
                break;
            }
            case END_ARRAY: {
                currentText = "]";
                currentToken = ParserToken.END_ARRAY;
                this.pathStack.remove(this.pathStack.size() - 1);
                int peeked = scanner.peeked;
                if ((peeked == 0 ? scanner.doPeek() : peeked) != 4) {
                    throw new IllegalStateException("Expected END_ARRAY but was "
                            + scanner.peek() + scanner.locationString());
                }
                // The closed scope is dropped first, so the index incremented belongs to the
                // parent, which counts the whole array as one element.
                scanner.stackSize--;
                scanner.pathIndices[scanner.stackSize - 1]++;
                scanner.peeked = 0;
                break;
            }
            case END_OBJECT: {
                currentText = "}";
                currentToken = ParserToken.END_OBJECT;
                this.pathStack.remove(this.pathStack.size() - 1);
                int peeked = scanner.peeked;
                if ((peeked == 0 ? scanner.doPeek() : peeked) != 2) {
                    throw new IllegalStateException("Expected END_OBJECT but was "
                            + scanner.peek() + scanner.locationString());
                }
                scanner.stackSize--;
                int stackSize = scanner.stackSize;
                // Clears the name slot of the closed scope, then advances the parent's index.
                scanner.pathNames[stackSize] = null;
                scanner.pathIndices[stackSize - 1]++;
                scanner.peeked = 0;
                break;
            }
            // The bracket is left in the scanner here and is consumed by the next call or skipped
            // by skipValue.
            case BEGIN_ARRAY:
                currentText = "[";
                currentToken = ParserToken.START_ARRAY;
                break;
            case BEGIN_OBJECT:
                currentText = "{";
                currentToken = ParserToken.START_OBJECT;
                break;
            case BOOLEAN: {
                int peeked = scanner.peeked;
                if (peeked == 0) {
                    peeked = scanner.doPeek();
                }
                boolean value;
                // A peek code other than the two boolean ones throws, so a bad token never falls
                // through to VALUE_FALSE.
                if (peeked == 5) {
                    scanner.peeked = 0;
                    scanner.pathIndices[scanner.stackSize - 1]++;
                    value = true;
                } else {
                    if (peeked != 6) {
                        throw new IllegalStateException("Expected a boolean but was "
                                + scanner.peek() + scanner.locationString());
                    }
                    scanner.peeked = 0;
                    scanner.pathIndices[scanner.stackSize - 1]++;
                    value = false;
                }
                if (value) {
                    currentText = "true";
                    currentToken = ParserToken.VALUE_TRUE;
                } else {
                    currentText = "false";
                    currentToken = ParserToken.VALUE_FALSE;
                }
                break;
            }
            case STRING:
                currentText = scanner.nextString();
                currentToken = ParserToken.VALUE_STRING;
                break;
            case NUMBER:
                currentText = scanner.nextString();
                // The number type depends only on a '.' in the text: "10" and "1e5" give
                // VALUE_NUMBER_INT, while "1.5" gives VALUE_NUMBER_FLOAT.
                currentToken =
                        currentText.indexOf('.') == -1 ? ParserToken.VALUE_NUMBER_INT
                        :  ParserToken.VALUE_NUMBER_FLOAT;
                break;
            case NAME: {
                int peeked = scanner.peeked;
                if (peeked == 0) {
                    peeked = scanner.doPeek();
                }
                String name;
                // The peek code chooses how the name is read: unquoted, in single quotes or in
                // double quotes. Any other code throws.
                if (peeked == 14) {
                    name = scanner.readUnquoted();
                } else if (peeked == 12) {
                    name = scanner.readQuoted('\'');
                } else {
                    if (peeked != 13) {
                        throw new IllegalStateException("Expected a name but was "
                                + scanner.peek() + scanner.locationString());
                    }
                    name = scanner.readQuoted('"');
                }
                scanner.peeked = 0;
                scanner.pathNames[scanner.stackSize - 1] = name;
                currentText = name;
                currentToken = ParserToken.FIELD_NAME;
                // The current scope's pathStack entry is overwritten, so it always holds the most
                // recent field name of the innermost object.
                this.pathStack.set(this.pathStack.size() - 1, currentText);
                break;
            }
            default:
                currentText = null;
                currentToken = null;
                break;
        }

        return currentToken;
    }

    /**
     * Acts only while the current token is an unconsumed start. scanner.skipValue then consumes
     * the whole container, brackets included, and the matching end token is reported. pathStack is
     * not touched because no scope was pushed for it. For any other token this does nothing.
     */
    @Override
    public StreamParser skipValue() throws IOException {
        if (currentToken != null) {
            switch (currentToken) {
                case START_ARRAY:
                    scanner.skipValue();
                    currentText = "]";
                    currentToken = ParserToken.END_ARRAY;
                    break;
                case START_OBJECT:
                    scanner.skipValue();
                    currentText = "}";
                    currentToken = ParserToken.END_OBJECT;
                    break;

                default:
            }
        }

        return this;
    }

    /**
     * Throws IllegalArgumentException unless the last token from next() was a number of either
     * type.
     */
    public final void checkIsNumber() {
        if (currentToken != ParserToken.VALUE_NUMBER_INT
                && currentToken != ParserToken.VALUE_NUMBER_FLOAT) {
            throw new IllegalArgumentException();
        }
    }


}
