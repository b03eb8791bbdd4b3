/*
 * Stand-in for the organisation's SOAP server (see ServidorSoap): the arguments arg0, arg1, ... of
 * one call, null when sent as null or not sent.
 */
package servidor;

import java.util.Map;

class Argumentos {

    private final Map<String, String> valores;

    Argumentos(Map<String, String> valores) {
        this.valores = valores;
    }

    String texto(int indice) {
        return valores.get("arg" + indice);
    }

    /** The text, "" when null or not sent. */
    String textoOVacio(int indice) {
        String texto = texto(indice);
        return texto == null ? "" : texto.trim();
    }

    int entero(int indice) {
        String texto = textoOVacio(indice);
        return texto.isEmpty() ? 0 : Integer.parseInt(texto);
    }

    boolean logico(int indice) {
        return Boolean.parseBoolean(textoOVacio(indice));
    }

    boolean tiene(int indice) {
        return valores.containsKey("arg" + indice);
    }
}
