/*
 * Stand-in for the organisation's SOAP server (see ServidorSoap): the operations of the app's web
 * services over the store. Each reply is computed from the store and the request; each write changes
 * the store. An error that the app checks for answers {"ok":"false","msg":...}.
 */
package servidor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class Operaciones {

    /** A request that the server refuses, with the message the app shows. */
    static class Rechazo extends Exception {
        Rechazo(String mensaje) {
            super(mensaje);
        }
    }

    private final Almacen almacen;
    private final OperacionesNegocio negocio;

    Operaciones(Almacen almacen) {
        this.almacen = almacen;
        this.negocio = new OperacionesNegocio(this, almacen);
    }

    /** The reply to an operation of a service, or null when the service has no such operation. */
    JSONObject atender(String servicio, String operacion, Argumentos a) throws JSONException {
        synchronized (almacen) {
            try {
                JSONObject respuesta = ejecutar(servicio + "." + operacion, a);
                if (respuesta == null) {
                    respuesta = negocio.ejecutar(servicio + "." + operacion, a);
                }
                if (respuesta != null && !respuesta.has("ok")) {
                    respuesta.put("ok", "true");
                }
                return respuesta;
            } catch (Rechazo rechazo) {
                return new JSONObject().put("ok", "false").put("msg", rechazo.getMessage());
            }
        }
    }

    private JSONObject ejecutar(String operacion, Argumentos a) throws JSONException, Rechazo {
        switch (operacion) {
            case "usersServices.validateOrg":
                return validateOrg(a.textoOVacio(0));
            case "usersServices.appLogIn":
                return appLogIn(a);
            case "usersServices.appLogOut":
                usuario(a.entero(1), a.entero(0)).put("sesionAbierta", false);
                return new JSONObject().put("msg", "Sesión cerrada");
            case "usersServices.preRegOrganizacion":
                return preRegOrganizacion(a);
            case "pendingService.rerquiredInfo":
                return rerquiredInfo(a.entero(0));
            case "pendingService.pendingsList":
                return pendingsList(a.entero(0), a.entero(1));
            case "pendingService.todoDetail":
                return todoDetail(a.entero(0), a.entero(1), a.entero(2));
            case "pendingService.todoAdd":
                return todoAdd(a);
            case "pendingService.todoAddHistory":
                return todoAddHistory(a);
            case "pendingService.todoCloseOk":
                return cerrarPendiente(a, "resuelto", "Pendiente cerrado como resuelto");
            case "pendingService.todoCloseNoOk":
                return cerrarPendiente(a, "no resuelto", "Pendiente cerrado como no resuelto");
            case "pendingService.infoRequiredCovid":
                return infoRequiredCovid(a.entero(0), a.entero(1), a.entero(2));
            case "directorioService.locationHeartBeat":
                return locationHeartBeat(a);
            case "cursosService.todoInfoCursos":
                JSONObject cursos = org(a.entero(0)).getJSONObject("cursos");
                return new JSONObject().put("pzDoc", cursos.getJSONArray("pzDoc")).put("camposVariables", cursos.getJSONArray("camposVariables"));
            default:
                return null;
        }
    }

    // ---------------- records shared by all services ----------------

    JSONObject org(int idOrg) throws JSONException, Rechazo {
        JSONObject org = almacen.buscar("organizaciones", "idOrg", idOrg);
        if (org == null) {
            throw new Rechazo("La organización no existe");
        }
        return org;
    }

    JSONObject usuario(int idUsuario, int idOrg) throws JSONException, Rechazo {
        org(idOrg);
        JSONObject usuario = almacen.buscar("usuarios", "idUsuario", idUsuario);
        if (usuario == null || usuario.getInt("idOrg") != idOrg) {
            throw new Rechazo("Usuario desconocido");
        }
        return usuario;
    }

    JSONObject contacto(int idCto) throws JSONException {
        return almacen.buscar("contactos", "idCto", idCto);
    }

    /** The name of a user: the name of the user's own contact. */
    String nombreUsuario(int idUsuario) throws JSONException {
        JSONObject usuario = almacen.buscar("usuarios", "idUsuario", idUsuario);
        JSONObject contacto = usuario == null ? null : contacto(usuario.getInt("idCto"));
        return contacto == null ? "" : contacto.getString("nombreCto");
    }

    String nombreEmpresa(int idEmp) throws JSONException {
        JSONObject empresa = almacen.buscar("empresas", "idEmp", idEmp);
        return empresa == null ? "" : empresa.getString("nombreEmp");
    }

    static JSONObject mensaje(String msg) throws JSONException {
        return new JSONObject().put("msg", msg);
    }

    static JSONObject entrada(String autor, String mensaje) throws JSONException {
        return new JSONObject().put("date", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")))
                .put("register", autor).put("message", mensaje);
    }

    static String hoy() {
        return LocalDate.now().toString();
    }

    /** A yyyy-MM-dd date, refused otherwise. */
    static LocalDate fecha(String texto) throws Rechazo {
        try {
            return LocalDate.parse(texto.length() > 10 ? texto.substring(0, 10) : texto);
        } catch (DateTimeParseException e) {
            throw new Rechazo("Fecha inválida: " + texto);
        }
    }

    /** The traffic light of a record by its age: green, then yellow after a week, red after a month. */
    static int semaforo(String fechaRegistro) throws Rechazo {
        long dias = ChronoUnit.DAYS.between(fecha(fechaRegistro), LocalDate.now());
        return dias < 7 ? 1 : dias < 30 ? 3 : 5;
    }

    /** Rows start to end of a list, both included; end 0 means all of them. */
    static <T> List<T> pagina(List<T> filas, int inicio, int fin) {
        if (fin == 0) {
            return filas;
        }
        return filas.subList(Math.min(inicio, filas.size()), Math.min(fin + 1, filas.size()));
    }

    static boolean contiene(String texto, String busqueda) {
        return busqueda == null || texto.toLowerCase().contains(busqueda.trim().toLowerCase());
    }

    static List<JSONObject> ordenar(List<JSONObject> filas, final String campo, final boolean descendente) {
        Collections.sort(filas, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject x, JSONObject y) {
                int orden = x.optString(campo).compareTo(y.optString(campo));
                if (x.opt(campo) instanceof Integer) {
                    orden = Integer.compare(x.optInt(campo), y.optInt(campo));
                }
                return descendente ? -orden : orden;
            }
        });
        return filas;
    }

    // ---------------- usersServices ----------------

    private JSONObject validateOrg(String nombreOrg) throws JSONException, Rechazo {
        if (nombreOrg.isEmpty()) {
            throw new Rechazo("Escriba el nombre de la organización");
        }
        JSONArray orgs = almacen.lista("organizaciones");
        for (int i = 0; i < orgs.length(); i++) {
            if (orgs.getJSONObject(i).getString("nombre").equalsIgnoreCase(nombreOrg)) {
                return new JSONObject().put("idOrg", orgs.getJSONObject(i).getInt("idOrg")).put("bs64OrgImg", orgs.getJSONObject(i).getString("logo"));
            }
        }
        throw new Rechazo("La organización " + nombreOrg + " no existe");
    }

    private JSONObject appLogIn(Argumentos a) throws JSONException, Rechazo {
        String nombreUsuario = a.textoOVacio(0);
        if (nombreUsuario.isEmpty() || a.textoOVacio(1).isEmpty()) {
            throw new Rechazo("Escriba usuario y contraseña");
        }
        JSONObject org = org(a.entero(2));
        for (JSONObject usuario : almacen.filtrar("usuarios", "idOrg", org.getInt("idOrg"))) {
            if (usuario.getString("usuario").equals(nombreUsuario) && usuario.getString("password").equals(a.texto(1))) {
                usuario.put("sesionAbierta", true).put("token", a.texto(3) == null ? JSONObject.NULL : a.texto(3));
                return new JSONObject().put("idUsuario", usuario.getInt("idUsuario"))
                        .put("nombreCto", nombreUsuario(usuario.getInt("idUsuario")))
                        .put("idCto", usuario.getInt("idCto"))
                        .put("ubicacionCto", usuario.getString("ubicacionCto"))
                        .put("locationCto", usuario.getString("locationCto"))
                        .put("appsMods", org.getJSONArray("modulos"))
                        .put("msg", "Bienvenido");
            }
        }
        throw new Rechazo("Usuario o contraseña incorrectos");
    }

    /** A trial organisation named after the identifier, with its user and the modules of the first one. */
    private JSONObject preRegOrganizacion(Argumentos a) throws JSONException, Rechazo {
        String nombre = a.textoOVacio(0), email = a.textoOVacio(1), identificador = a.textoOVacio(2), password = a.textoOVacio(3);
        if (nombre.isEmpty() || email.isEmpty() || identificador.isEmpty() || password.isEmpty()) {
            throw new Rechazo("Faltan datos para crear la cuenta");
        }
        JSONArray orgs = almacen.lista("organizaciones");
        for (int i = 0; i < orgs.length(); i++) {
            if (orgs.getJSONObject(i).getString("nombre").equalsIgnoreCase(identificador)) {
                throw new Rechazo("El identificador " + identificador + " ya está registrado");
            }
        }
        JSONObject primera = orgs.getJSONObject(0);
        int idOrg = almacen.nuevoId(), idUsuario = almacen.nuevoId(), idCto = almacen.nuevoId();
        orgs.put(new JSONObject().put("idOrg", idOrg).put("nombre", identificador).put("logo", primera.getString("logo"))
                .put("byteUpAllow", primera.getInt("byteUpAllow")).put("idResponsable", idUsuario)
                .put("modulos", primera.getJSONArray("modulos")).put("cursos", primera.getJSONObject("cursos")));
        almacen.lista("contactos").put(new JSONObject().put("idCto", idCto).put("idOrg", idOrg).put("nombreCto", nombre)
                .put("email", email).put("telPrincipal", a.textoOVacio(4)).put("celular", "").put("fax", "").put("pais", a.textoOVacio(6))
                .put("estado", "").put("municipio", "").put("colonia", "").put("calleNumero", "").put("cp", "")
                .put("idEmp", 0).put("idDiv", 0).put("dataImg", ""));
        almacen.lista("usuarios").put(new JSONObject().put("idUsuario", idUsuario).put("idOrg", idOrg).put("usuario", identificador)
                .put("password", password).put("idCto", idCto).put("perfil", a.textoOVacio(5)).put("ubicacionCto", "").put("locationCto", ""));
        return new JSONObject().put("org", identificador).put("user", identificador).put("pass", password).put("msg", "Cuenta creada");
    }

    // ---------------- pendingService ----------------

    private JSONObject rerquiredInfo(int idOrg) throws JSONException, Rechazo {
        JSONObject org = org(idOrg);
        JSONArray cats = new JSONArray();
        for (JSONObject cat : almacen.filtrar("categoriasPendientes", "idOrg", idOrg)) {
            cats.put(new JSONObject().put("idCat", cat.getInt("idCat")).put("nameCat", cat.getString("nameCat")).put("duration", cat.getInt("duration")));
        }
        JSONArray groups = new JSONArray();
        for (JSONObject grupo : almacen.filtrar("grupos", "idOrg", idOrg)) {
            JSONArray members = new JSONArray();
            JSONArray ids = grupo.getJSONArray("members");
            for (int i = 0; i < ids.length(); i++) {
                members.put(new JSONObject().put("id", ids.getInt(i)).put("name", nombreUsuario(ids.getInt(i))));
            }
            groups.put(new JSONObject().put("id", grupo.getInt("id")).put("name", grupo.getString("name")).put("members", members));
        }
        return new JSONObject().put("cats", cats).put("groups", groups).put("byteUpAllow", org.getInt("byteUpAllow"));
    }

    /** Whether a user sees an open pending: its creator, its assignee or, for a group task, a member. */
    private boolean visible(JSONObject pendiente, int idUsuario) throws JSONException {
        if (!pendiente.getString("estado").equals("abierto")) {
            return false;
        }
        if (pendiente.getInt("idUsuario") == idUsuario || pendiente.getInt("idMiembro") == idUsuario) {
            return true;
        }
        JSONObject grupo = almacen.buscar("grupos", "id", pendiente.getInt("idGrupo"));
        if (grupo == null || !(pendiente.getBoolean("todoGrupo") || pendiente.getInt("idMiembro") == 0)) {
            return false;
        }
        JSONArray miembros = grupo.getJSONArray("members");
        for (int i = 0; i < miembros.length(); i++) {
            if (miembros.getInt(i) == idUsuario) {
                return true;
            }
        }
        return false;
    }

    private JSONObject pendingsList(int idUsuario, int idOrg) throws JSONException, Rechazo {
        usuario(idUsuario, idOrg);
        JSONArray pendings = new JSONArray();
        for (JSONObject p : almacen.filtrar("pendientes", "idOrg", idOrg)) {
            if (!visible(p, idUsuario)) {
                continue;
            }
            JSONObject grupo = almacen.buscar("grupos", "id", p.getInt("idGrupo"));
            String responsable = p.getInt("idMiembro") != 0 ? nombreUsuario(p.getInt("idMiembro")) : grupo == null ? "" : grupo.getString("name");
            pendings.put(new JSONObject().put("id", p.getInt("id")).put("head", p.getString("asunto"))
                    .put("dtReg", p.getString("fechaRegistro")).put("dtCmp", p.getString("fechaCompromiso"))
                    .put("rsol", responsable).put("idPr", p.getString("idProceso")).put("desPrc", p.getString("detalle"))
                    .put("solNom", nombreUsuario(p.getInt("idUsuario"))).put("slaLevel", p.getInt("nivel")));
        }
        return new JSONObject().put("ctoName", nombreUsuario(idUsuario)).put("pendings", pendings);
    }

    private JSONObject pendiente(int idPendiente, int idOrg) throws JSONException, Rechazo {
        JSONObject pendiente = almacen.buscar("pendientes", "id", idPendiente);
        if (pendiente == null || pendiente.getInt("idOrg") != idOrg) {
            throw new Rechazo("El pendiente no existe");
        }
        return pendiente;
    }

    /** The requester's mail goes as "email" and as "solNom": the app's two readers of this reply take one each. */
    private JSONObject todoDetail(int idUsuario, int idOrg, int idPendiente) throws JSONException, Rechazo {
        usuario(idUsuario, idOrg);
        JSONObject p = pendiente(idPendiente, idOrg);
        JSONArray docs = new JSONArray();
        for (JSONObject doc : almacen.filtrar("documentos", "idDueno", idPendiente)) {
            if (doc.getInt("tipoDueno") != 3) {
                continue;
            }
            JSONArray piezas = new JSONArray();
            JSONArray guardadas = doc.getJSONArray("piezas");
            for (int i = 0; i < guardadas.length(); i++) {
                piezas.put(new JSONObject().put("idPze", guardadas.getJSONObject(i).getInt("idPzDoc")).put("nmPze", guardadas.getJSONObject(i).getString("nombre")));
            }
            docs.put(new JSONObject().put("idDoc", doc.getInt("idDoc")).put("nmDoc", doc.getString("nombre")).put("piezas", piezas));
        }
        JSONObject creador = almacen.buscar("usuarios", "idUsuario", p.getInt("idUsuario"));
        JSONObject contacto = contacto(creador.getInt("idCto"));
        return new JSONObject().put("descript", p.getString("detalle")).put("petitioner", contacto.getString("nombreCto"))
                .put("history", p.getJSONArray("historial")).put("docs", docs)
                .put("email", contacto.getString("email")).put("solNom", contacto.getString("email")).put("telPrc", contacto.getString("telPrincipal"))
                .put("celular", contacto.getString("celular")).put("fax", contacto.getString("fax"))
                .put("empresaSoli", nombreEmpresa(contacto.getInt("idEmp")));
    }

    /** Creates a pending: 11 arguments from the task form, 12 (with insideProcess) from the covid screen. */
    private JSONObject todoAdd(Argumentos a) throws JSONException, Rechazo {
        int idUsuario = a.entero(0), idOrg = a.entero(1), idCat = a.entero(2), idGrupo = a.entero(4), idMiembro = a.entero(5);
        JSONObject org = org(idOrg);
        usuario(idUsuario, idOrg);
        String asunto = a.textoOVacio(3);
        if (asunto.isEmpty()) {
            throw new Rechazo("Escriba el asunto del pendiente");
        }
        fecha(a.textoOVacio(8));
        if (idCat != 0 && almacen.buscar("categoriasPendientes", "idCat", idCat) == null) {
            throw new Rechazo("La categoría no existe");
        }
        if (idGrupo != 0 && almacen.buscar("grupos", "id", idGrupo) == null) {
            throw new Rechazo("El grupo no existe");
        }
        if (idGrupo == 0 && idMiembro == 0) {
            // Sin grupo ni responsable, lo atiende el responsable de la organizacion.
            idMiembro = org.getInt("idResponsable");
        }
        almacen.lista("pendientes").put(new JSONObject().put("id", almacen.nuevoId()).put("idOrg", idOrg).put("idUsuario", idUsuario)
                .put("idCat", idCat).put("asunto", asunto).put("detalle", a.textoOVacio(10)).put("fechaRegistro", hoy())
                .put("fechaCompromiso", a.textoOVacio(8)).put("idGrupo", idGrupo).put("idMiembro", idMiembro)
                .put("todoGrupo", a.logico(6)).put("validarRemitente", a.logico(7)).put("nivel", a.entero(9))
                .put("dentroProceso", a.tiene(11) && a.logico(11)).put("idProceso", "").put("estado", "abierto")
                .put("historial", new JSONArray()));
        return mensaje("Pendiente creado");
    }

    /** Adds a message to the history of a pending (table 41) or a sale (table 39). */
    private JSONObject todoAddHistory(Argumentos a) throws JSONException, Rechazo {
        int idUsuario = a.entero(4), tabla = a.entero(9), idRegistro = a.entero(10), idOrg = a.entero(11);
        usuario(idUsuario, idOrg);
        String texto = a.textoOVacio(8);
        if (texto.isEmpty()) {
            throw new Rechazo("Escriba el mensaje");
        }
        JSONObject registro;
        if (tabla == 41) {
            registro = pendiente(idRegistro, idOrg);
        } else if (tabla == 39) {
            registro = negocio.venta(idRegistro, idOrg);
        } else {
            throw new Rechazo("Tabla desconocida: " + tabla);
        }
        JSONArray historial = registro.getJSONArray("historial");
        historial.put(entrada(nombreUsuario(idUsuario), texto));
        return new JSONObject().put("history", historial).put("msg", "Mensaje agregado");
    }

    private JSONObject cerrarPendiente(Argumentos a, String estado, String msg) throws JSONException, Rechazo {
        int idUsuario = a.entero(0), idOrg = a.entero(1);
        usuario(idUsuario, idOrg);
        JSONObject p = pendiente(a.entero(2), idOrg);
        if (!p.getString("estado").equals("abierto")) {
            throw new Rechazo("El pendiente ya está cerrado");
        }
        p.put("estado", estado);
        p.getJSONArray("historial").put(entrada(nombreUsuario(idUsuario), msg));
        return mensaje(msg);
    }

    private JSONObject infoRequiredCovid(int idCto, int idOrg, int registrarAcceso) throws JSONException, Rechazo {
        org(idOrg);
        JSONObject contacto = contacto(idCto);
        if (contacto == null || contacto.getInt("idOrg") != idOrg || !contacto.has("covid")) {
            throw new Rechazo("El contacto no tiene seguimiento covid");
        }
        if (registrarAcceso == 1) {
            almacen.lista("accesosCovid").put(new JSONObject().put("idCto", idCto).put("fecha", hoy()));
        }
        JSONObject covid = contacto.getJSONObject("covid");
        return new JSONObject().put("fechaCreacionTarea", covid.getString("fechaCreacionTarea"))
                .put("telPrincipal", covid.getString("telPrincipal")).put("processNumber", covid.getString("processNumber"));
    }

    private JSONObject locationHeartBeat(Argumentos a) throws JSONException {
        JSONObject contacto = contacto(a.entero(3));
        if (contacto == null) {
            return new JSONObject().put("ok", false);
        }
        almacen.lista("ubicaciones").put(new JSONObject().put("idCto", a.entero(3)).put("latitud", a.textoOVacio(0))
                .put("longitud", a.textoOVacio(1)).put("dentro", a.logico(2)).put("latitudCentro", a.textoOVacio(4))
                .put("longitudCentro", a.textoOVacio(5)).put("fecha", LocalDateTime.now().toString()));
        return new JSONObject().put("ok", true);
    }

    // ---------------- /resolve/ pages ----------------

    /** The viewer page of a piece, or the attributes page of a contact; null when unknown. */
    String paginaResolve(Map<String, String> parametros) throws JSONException {
        synchronized (almacen) {
            String tarea = parametros.get("task");
            if ("visorselect".equals(tarea)) {
                JSONObject pieza = negocio.pieza(Integer.parseInt(parametros.get("pze")));
                if (pieza == null) {
                    return null;
                }
                String nombre = pieza.getString("nombre");
                String contenido = nombre.toLowerCase().matches(".*\\.(png|jpe?g)")
                        ? "<img src=\"data:image/" + (nombre.toLowerCase().endsWith("png") ? "png" : "jpeg") + ";base64," + pieza.getString("contenido") + "\">"
                        : "<a download=\"" + nombre + "\" href=\"data:application/octet-stream;base64," + pieza.getString("contenido") + "\">" + nombre + "</a>";
                return "<html><body><h1>" + nombre + "</h1>" + contenido + "</body></html>";
            }
            if ("skycatviewer".equals(tarea)) {
                JSONObject contacto = contacto(Integer.parseInt(parametros.get("cto")));
                if (contacto == null) {
                    return null;
                }
                StringBuilder pagina = new StringBuilder("<html><body><h1>").append(contacto.getString("nombreCto")).append("</h1><table>");
                String[] campos = {"email", "telPrincipal", "celular", "fax", "calleNumero", "colonia", "municipio", "estado", "pais", "cp"};
                for (String campo : campos) {
                    pagina.append("<tr><th>").append(campo).append("</th><td>").append(contacto.getString(campo)).append("</td></tr>");
                }
                pagina.append("<tr><th>empresa</th><td>").append(nombreEmpresa(contacto.getInt("idEmp"))).append("</td></tr>");
                return pagina.append("</table></body></html>").toString();
            }
            return null;
        }
    }

    static byte[] base64(String texto) {
        return Base64.getMimeDecoder().decode(texto);
    }
}
