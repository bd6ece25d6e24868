// Stand-in for the code's hidden strings. It decodes nothing: it hands back its String argument as given.
package app.sensor;

public final class StringDecoder {
    public static Object decode(int kind, int index, long key, String value, byte[] data) {
        return value;
    }
}
