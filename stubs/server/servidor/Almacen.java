/*
 * Stand-in for the organisation's SOAP server (see ServidorSoap): the one store of all operations,
 * in memory, started from stubs/server/semilla.json. Every list of it is a JSON array of records.
 */
package servidor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class Almacen {

    private final JSONObject datos;

    Almacen() throws IOException {
        try {
            datos = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs", "server", "semilla.json")), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** A new id, distinct from every other id in the store. */
    int nuevoId() throws JSONException {
        int id = datos.getInt("siguienteId");
        datos.put("siguienteId", id + 1);
        return id;
    }

    public JSONArray lista(String nombre) throws JSONException {
        return datos.getJSONArray(nombre);
    }

    /** The records of a list whose field has the value given. */
    public List<JSONObject> filtrar(String nombre, String campo, Object valor) throws JSONException {
        List<JSONObject> registros = new ArrayList<JSONObject>();
        JSONArray lista = lista(nombre);
        for (int i = 0; i < lista.length(); i++) {
            JSONObject registro = lista.getJSONObject(i);
            if (String.valueOf(valor).equals(registro.optString(campo))) {
                registros.add(registro);
            }
        }
        return registros;
    }

    /** The first record of a list whose field has the value given, or null. */
    public JSONObject buscar(String nombre, String campo, Object valor) throws JSONException {
        List<JSONObject> registros = filtrar(nombre, campo, valor);
        return registros.isEmpty() ? null : registros.get(0);
    }
}
