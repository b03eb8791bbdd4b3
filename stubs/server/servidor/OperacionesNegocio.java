/*
 * Stand-in for the organisation's SOAP server (see ServidorSoap): the operations of contacts
 * (directorio), case files (expedientes), sales (ventas) and their process steps (procesos).
 */
package servidor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import servidor.Operaciones.Rechazo;

class OperacionesNegocio {

    /** The stages of a sale, the tabs of the app's sales screen: presentar, cotizar, facturar, cobrar. */
    private static final int PRIMERA_ETAPA = 3, ULTIMA_ETAPA = 6, PERDIDA = 0;

    private final Operaciones base;
    private final Almacen almacen;

    OperacionesNegocio(Operaciones base, Almacen almacen) {
        this.base = base;
        this.almacen = almacen;
    }

    JSONObject ejecutar(String operacion, Argumentos a) throws JSONException, Rechazo {
        switch (operacion) {
            case "directorioService.todoListDirectorio":
                return todoListDirectorio(a);
            case "directorioService.getEmpresasDirectorio":
                return empresas(a.entero(0));
            case "directorioService.getTipoPersonaYCamposV":
                return empresas(a.entero(1));
            case "directorioService.getDivisionesDirectorio":
                return divisiones(a.entero(0), a.entero(1));
            case "directorioService.addCto":
                return addCto(a);
            case "directorioService.getTiposOrganizacion":
                return tiposOrganizacion(a.entero(0));
            case "directorioService.addOrganizacion":
                return addOrganizacion(a);
            case "expedientesService.todoInfoCategoriasByExpCount":
                return categoriasExpedientes(a.entero(0));
            case "expedientesService.todoInfoExpedientes":
                return todoInfoExpedientes(a);
            case "expedientesService.todoInfoDocumentos":
                return todoInfoDocumentos(a);
            case "expedientesService.addExpediente":
                return addExpediente(a);
            case "expedientesService.addDocumento":
                return addDocumento(a);
            case "expedientesService.causeState":
                return causeState(a);
            case "expedientesService.addPiezaDocumental":
                return addPiezaDocumental(a);
            case "expedientesService.downPzDoc":
                return downPzDoc(a);
            case "ventasService.todoListVentas":
                return todoListVentas(a);
            case "ventasService.getAllVtsCategories":
                return categoriasVenta(a.entero(1), a.entero(2));
            case "ventasService.createProcess":
                return createProcess(a);
            case "ventasService.updateMonto":
                return updateMonto(a);
            case "procesService.getProcessCreationData":
                JSONObject categoria = categoriaProceso(a.entero(1), a.entero(2), a.entero(3));
                return new JSONObject().put("pzDoc", categoria.getJSONArray("documentos")).put("camposVariables", categoria.getJSONArray("campos"));
            case "procesService.signalTaskDone":
                return cambiarTarea(a, 1, "Tarea terminada: ");
            case "procesService.signalTaskNoOpen":
                return cambiarTarea(a, 2, "Tarea no abierta: ");
            case "procesService.continueProcess":
                return continueProcess(a);
            case "procesService.endProcess":
                return endProcess(a);
            default:
                return null;
        }
    }

    // ---------------- directorioService ----------------

    private JSONObject todoListDirectorio(Argumentos a) throws JSONException, Rechazo {
        int idOrg = a.entero(0);
        base.usuario(a.entero(2), idOrg);
        List<JSONObject> contactos = new ArrayList<JSONObject>();
        for (JSONObject contacto : almacen.filtrar("contactos", "idOrg", idOrg)) {
            if (Operaciones.contiene(contacto.getString("nombreCto"), a.texto(5))) {
                contactos.add(contacto);
            }
        }
        JSONArray respuesta = new JSONArray();
        for (JSONObject c : Operaciones.pagina(Operaciones.ordenar(contactos, "idCto", true), a.entero(3), a.entero(4))) {
            int ventas = 0, monto = 0;
            for (JSONObject venta : almacen.filtrar("ventas", "idCtoAsig", c.getInt("idCto"))) {
                if (venta.getString("app").equals("3")) {
                    ventas++;
                    monto += (int) Double.parseDouble(venta.getString("estimado"));
                }
            }
            JSONObject division = almacen.buscar("divisiones", "idDiv", c.getInt("idDiv"));
            JSONObject fila = new JSONObject().put("idCto", c.getInt("idCto")).put("div", division == null ? "" : division.getString("nombreDiv"))
                    .put("empresa", base.nombreEmpresa(c.getInt("idEmp"))).put("vtsCount", ventas).put("vtsMount", monto);
            for (String campo : new String[]{"nombreCto", "email", "telPrincipal", "celular", "fax", "dataImg", "pais", "estado", "municipio", "colonia", "calleNumero", "cp"}) {
                fila.put(campo, c.getString(campo));
            }
            respuesta.put(fila);
        }
        return new JSONObject().put("contactos", respuesta);
    }

    private JSONObject empresas(int idOrg) throws JSONException, Rechazo {
        base.org(idOrg);
        JSONArray empresas = new JSONArray();
        for (JSONObject empresa : almacen.filtrar("empresas", "idOrg", idOrg)) {
            empresas.put(new JSONObject().put("idEmp", empresa.getInt("idEmp")).put("nombreEmp", empresa.getString("nombreEmp")));
        }
        return new JSONObject().put("empresas", empresas);
    }

    private JSONObject divisiones(int idOrg, int idEmp) throws JSONException, Rechazo {
        base.org(idOrg);
        JSONArray divisiones = new JSONArray();
        for (JSONObject division : almacen.filtrar("divisiones", "idEmp", idEmp)) {
            divisiones.put(new JSONObject().put("idDiv", division.getInt("idDiv")).put("nombreDiv", division.getString("nombreDiv")));
        }
        return new JSONObject().put("divisiones", divisiones);
    }

    /** The id of a record given by id, else found by name in the records given, else created by crear. */
    private int porNombre(int id, String nombre, List<JSONObject> registros, String campoId, String campoNombre, JSONObject nuevo, String lista) throws JSONException {
        if (id != 0 || nombre.isEmpty()) {
            return id;
        }
        for (JSONObject registro : registros) {
            if (registro.getString(campoNombre).equalsIgnoreCase(nombre)) {
                return registro.getInt(campoId);
            }
        }
        int nuevoId = almacen.nuevoId();
        almacen.lista(lista).put(nuevo.put(campoId, nuevoId).put(campoNombre, nombre));
        return nuevoId;
    }

    /** Creates a contact (arg16 0) or updates it; on update an empty text leaves a field as it was. */
    private JSONObject addCto(Argumentos a) throws JSONException, Rechazo {
        int idOrg = a.entero(0), idCto = a.entero(16);
        base.usuario(a.entero(14), idOrg);
        int idEmp = porNombre(a.entero(13), a.textoOVacio(18), almacen.filtrar("empresas", "idOrg", idOrg), "idEmp", "nombreEmp",
                new JSONObject().put("idOrg", idOrg).put("idTipo", 0), "empresas");
        int idDiv = idEmp == 0 ? 0 : porNombre(a.entero(12), a.textoOVacio(17), almacen.filtrar("divisiones", "idEmp", idEmp), "idDiv", "nombreDiv",
                new JSONObject().put("idEmp", idEmp), "divisiones");
        JSONObject contacto;
        if (idCto == 0) {
            if (a.textoOVacio(1).isEmpty()) {
                throw new Rechazo("Escriba el nombre del contacto");
            }
            idCto = almacen.nuevoId();
            contacto = new JSONObject().put("idCto", idCto).put("idOrg", idOrg).put("idEmp", 0).put("idDiv", 0);
            almacen.lista("contactos").put(contacto);
        } else {
            contacto = base.contacto(idCto);
            if (contacto == null || contacto.getInt("idOrg") != idOrg) {
                throw new Rechazo("El contacto no existe");
            }
        }
        String[] campos = {"nombreCto", "celular", "fax", "telPrincipal", "email", "pais", "estado", "municipio", "colonia", "calleNumero", "cp"};
        for (int i = 0; i < campos.length; i++) {
            if (!a.textoOVacio(i + 1).isEmpty() || !contacto.has(campos[i])) {
                contacto.put(campos[i], a.textoOVacio(i + 1));
            }
        }
        if (!a.textoOVacio(15).isEmpty() || !contacto.has("dataImg")) {
            contacto.put("dataImg", a.textoOVacio(15));
        }
        if (idEmp != 0) {
            contacto.put("idEmp", idEmp);
        }
        if (idDiv != 0) {
            contacto.put("idDiv", idDiv);
        }
        return new JSONObject().put("idCto", idCto).put("msg", "Contacto guardado");
    }

    private JSONObject tiposOrganizacion(int idOrg) throws JSONException, Rechazo {
        base.org(idOrg);
        return new JSONObject().put("tiposOrg", almacen.lista("tiposOrganizacion"));
    }

    /** A new company of the type given, which then appears among the companies. */
    private JSONObject addOrganizacion(Argumentos a) throws JSONException, Rechazo {
        int idOrg = a.entero(1), idTipo = a.entero(3);
        base.usuario(a.entero(0), idOrg);
        String nombre = a.textoOVacio(2);
        if (nombre.isEmpty()) {
            throw new Rechazo("Escriba el nombre de la organización");
        }
        if (almacen.buscar("tiposOrganizacion", "idTipo", idTipo) == null) {
            throw new Rechazo("El tipo de organización no existe");
        }
        for (JSONObject empresa : almacen.filtrar("empresas", "idOrg", idOrg)) {
            if (empresa.getString("nombreEmp").equalsIgnoreCase(nombre)) {
                throw new Rechazo("La organización " + nombre + " ya existe");
            }
        }
        almacen.lista("empresas").put(new JSONObject().put("idEmp", almacen.nuevoId()).put("idOrg", idOrg).put("nombreEmp", nombre).put("idTipo", idTipo));
        return Operaciones.mensaje("Organización creada");
    }

    // ---------------- expedientesService ----------------

    private List<JSONObject> expedientesAbiertos(int idCat) throws JSONException {
        List<JSONObject> abiertos = new ArrayList<JSONObject>();
        for (JSONObject expediente : almacen.filtrar("expedientes", "idCat", idCat)) {
            if (expediente.getInt("estado") != 2) {
                abiertos.add(expediente);
            }
        }
        return abiertos;
    }

    private JSONObject categoriasExpedientes(int idOrg) throws JSONException, Rechazo {
        base.org(idOrg);
        JSONArray conConteo = new JSONArray(), deDocumentos = new JSONArray(), deExpedientes = new JSONArray();
        for (JSONObject categoria : almacen.filtrar("categoriasExpedientes", "idOrg", idOrg)) {
            int idCat = categoria.getInt("idCat");
            String nombre = categoria.getString("nombre");
            if (categoria.getString("tipo").equals("exp")) {
                conConteo.put(new JSONObject().put("idCat", idCat).put("categoriaExp", nombre).put("expsCount", expedientesAbiertos(idCat).size()));
                deExpedientes.put(new JSONObject().put("idCat", idCat).put("categoriaDoc", nombre));
            } else {
                deDocumentos.put(new JSONObject().put("idCat", idCat).put("categoriaDoc", nombre));
            }
        }
        return new JSONObject().put("categoriasExpCount", conConteo).put("categorias", deDocumentos).put("categoriasEXP", deExpedientes);
    }

    private List<JSONObject> documentos(int tipoDueno, int idDueno) throws JSONException {
        List<JSONObject> documentos = new ArrayList<JSONObject>();
        for (JSONObject documento : almacen.filtrar("documentos", "idDueno", idDueno)) {
            if (documento.getInt("tipoDueno") == tipoDueno) {
                documentos.add(documento);
            }
        }
        return documentos;
    }

    private JSONObject todoInfoExpedientes(Argumentos a) throws JSONException, Rechazo {
        base.usuario(a.entero(2), a.entero(0));
        List<JSONObject> expedientes = new ArrayList<JSONObject>();
        for (JSONObject expediente : expedientesAbiertos(a.entero(1))) {
            if (Operaciones.contiene(expediente.getString("nombre"), a.texto(5))) {
                expedientes.add(expediente);
            }
        }
        JSONArray respuesta = new JSONArray();
        for (JSONObject e : Operaciones.pagina(Operaciones.ordenar(expedientes, "fechaRegistro", true), a.entero(3), a.entero(4))) {
            respuesta.put(new JSONObject().put("idExp", e.getInt("idExp")).put("nombreExp", e.getString("nombre"))
                    .put("fechaRegistro", e.getString("fechaRegistro")).put("countDocs", documentos(0, e.getInt("idExp")).size())
                    .put("slaExp", Operaciones.semaforo(e.getString("fechaRegistro"))));
        }
        return new JSONObject().put("expedientes", respuesta);
    }

    /**
     * The documents, with their pieces, of an expediente (0), a sale (1) or a contact (2). A search
     * asks for all of them (end 0) and the app filters them by the searched text itself.
     */
    private JSONObject todoInfoDocumentos(Argumentos a) throws JSONException, Rechazo {
        int idOrg = a.entero(0), idDueno = a.entero(1), tipo = a.entero(2);
        base.usuario(a.entero(6), idOrg);
        JSONArray respuesta = new JSONArray();
        for (JSONObject d : Operaciones.pagina(documentos(tipo, idDueno), a.entero(3), a.entero(4))) {
            JSONArray piezas = new JSONArray();
            JSONArray guardadas = d.getJSONArray("piezas");
            for (int i = 0; i < guardadas.length(); i++) {
                piezas.put(new JSONObject().put("idPzDoc", guardadas.getJSONObject(i).getInt("idPzDoc")).put("nombrePzDoc", guardadas.getJSONObject(i).getString("nombre")));
            }
            JSONObject categoria = almacen.buscar("categoriasExpedientes", "idCat", d.getInt("idCat"));
            respuesta.put(new JSONObject().put("idDoc", d.getInt("idDoc")).put("nombreDoc", d.getString("nombre"))
                    .put("slaDoc", Operaciones.semaforo(d.getString("fecha"))).put("catDoc", categoria == null ? "" : categoria.getString("nombre"))
                    .put("fecha", d.getString("fecha")).put("piezas", piezas));
        }
        return new JSONObject().put("idExp", idDueno).put("documentos", respuesta);
    }

    private JSONObject addExpediente(Argumentos a) throws JSONException, Rechazo {
        int idCat = a.entero(0), idOrg = a.entero(1);
        base.usuario(a.entero(3), idOrg);
        JSONObject categoria = almacen.buscar("categoriasExpedientes", "idCat", idCat);
        if (categoria == null || !categoria.getString("tipo").equals("exp")) {
            throw new Rechazo("Elija el tipo de expediente");
        }
        if (a.textoOVacio(2).isEmpty()) {
            throw new Rechazo("Escriba la descripción del expediente");
        }
        int idExp = almacen.nuevoId();
        almacen.lista("expedientes").put(new JSONObject().put("idExp", idExp).put("idOrg", idOrg).put("idCat", idCat)
                .put("nombre", a.textoOVacio(2)).put("fechaRegistro", Operaciones.hoy()).put("estado", 0));
        return new JSONObject().put("idExp", idExp).put("fechaRegistro", Operaciones.hoy()).put("msg", "Expediente creado");
    }

    private JSONObject addDocumento(Argumentos a) throws JSONException, Rechazo {
        int idCat = a.entero(0), idOrg = a.entero(1);
        base.usuario(a.entero(3), idOrg);
        JSONObject categoria = almacen.buscar("categoriasExpedientes", "idCat", idCat);
        if (categoria == null || !categoria.getString("tipo").equals("doc")) {
            throw new Rechazo("Elija la categoría del documento");
        }
        if (a.textoOVacio(2).isEmpty()) {
            throw new Rechazo("Escriba el nombre del documento");
        }
        int idDoc = almacen.nuevoId();
        almacen.lista("documentos").put(new JSONObject().put("idDoc", idDoc).put("idOrg", idOrg).put("tipoDueno", a.entero(5))
                .put("idDueno", a.entero(4)).put("idCat", idCat).put("nombre", a.textoOVacio(2)).put("fecha", Operaciones.hoy())
                .put("piezas", new JSONArray()));
        return new JSONObject().put("idDoc", idDoc).put("fechaRegistro", Operaciones.hoy()).put("msg", "Documento creado");
    }

    private JSONObject causeState(Argumentos a) throws JSONException, Rechazo {
        base.org(a.entero(1));
        JSONObject expediente = almacen.buscar("expedientes", "idExp", a.entero(0));
        if (expediente == null) {
            throw new Rechazo("El expediente no existe");
        }
        expediente.put("estado", a.entero(2));
        return Operaciones.mensaje("Estado actualizado");
    }

    JSONObject pieza(int idPzDoc) throws JSONException {
        JSONArray documentos = almacen.lista("documentos");
        for (int i = 0; i < documentos.length(); i++) {
            JSONArray piezas = documentos.getJSONObject(i).getJSONArray("piezas");
            for (int j = 0; j < piezas.length(); j++) {
                if (piezas.getJSONObject(j).getInt("idPzDoc") == idPzDoc) {
                    return piezas.getJSONObject(j);
                }
            }
        }
        return null;
    }

    /** Stores an uploaded piece, refused past the size that rerquiredInfo allows. */
    private JSONObject addPiezaDocumental(Argumentos a) throws JSONException, Rechazo {
        int idOrg = a.entero(2);
        JSONObject org = base.org(idOrg);
        base.usuario(a.entero(5), idOrg);
        JSONObject documento = almacen.buscar("documentos", "idDoc", a.entero(6));
        if (documento == null) {
            throw new Rechazo("El documento no existe");
        }
        if (a.textoOVacio(4).isEmpty()) {
            throw new Rechazo("Escriba el nombre de la pieza");
        }
        if (Operaciones.base64(a.textoOVacio(3)).length > org.getInt("byteUpAllow")) {
            throw new Rechazo("La pieza excede el tamaño permitido");
        }
        documento.getJSONArray("piezas").put(new JSONObject().put("idPzDoc", almacen.nuevoId()).put("nombre", a.textoOVacio(4)).put("contenido", a.textoOVacio(3)));
        return Operaciones.mensaje("Pieza agregada");
    }

    private JSONObject downPzDoc(Argumentos a) throws JSONException, Rechazo {
        base.usuario(a.entero(2), a.entero(1));
        JSONObject pieza = pieza(a.entero(0));
        if (pieza == null) {
            throw new Rechazo("La pieza no existe");
        }
        return new JSONObject().put("file", pieza.getString("contenido")).put("fileName", pieza.getString("nombre"));
    }

    // ---------------- ventasService and procesService ----------------

    JSONObject venta(int idVenta, int idOrg) throws JSONException, Rechazo {
        JSONObject venta = almacen.buscar("ventas", "t039ID", idVenta);
        if (venta == null || venta.getInt("idOrg") != idOrg) {
            throw new Rechazo("La venta no existe");
        }
        return venta;
    }

    private JSONArray tareas(JSONObject venta, int estatus, boolean conCategoria) throws JSONException {
        JSONArray tareas = new JSONArray();
        JSONArray todas = venta.getJSONArray("tareas");
        for (int i = 0; i < todas.length(); i++) {
            JSONObject tarea = todas.getJSONObject(i);
            if (tarea.getInt("estatus") == estatus) {
                JSONObject fila = new JSONObject().put("strIdTask", tarea.getInt("strIdTask")).put("strNombreTask", tarea.getString("strNombreTask"));
                tareas.put(conCategoria ? fila.put("StrIdCatTask", tarea.getInt("StrIdCatTask")) : fila);
            }
        }
        return tareas;
    }

    /** A sale as the app reads it from todoListVentas and createProcess. */
    private JSONObject ventaCompleta(JSONObject v) throws JSONException {
        JSONObject contacto = base.contacto(v.getInt("idCtoAsig"));
        JSONObject categoria = almacen.buscar("categoriasProcesos", "idCat", v.getInt("idCat"));
        long dias = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(v.getString("fechaCierre")));
        JSONObject fila = new JSONObject().put("t039ID", v.getInt("t039ID")).put("desc", v.getString("descripcion"))
                .put("razonS", contacto == null ? "" : base.nombreEmpresa(contacto.getInt("idEmp")))
                .put("nombreCtoSol", contacto == null ? "" : contacto.getString("nombreCto"))
                .put("fechaRg", v.getString("fechaRegistro")).put("fechaEst", v.getString("fechaCierre"))
                .put("estimado", v.getString("estimado")).put("userProcess", v.getInt("numero"))
                .put("prefijo", v.getString("app").equals("3") ? "V-" : "G-")
                .put("taskNuevaOVieja", ChronoUnit.DAYS.between(LocalDate.parse(v.getString("fechaRegistro")), LocalDate.now()) < 7 ? "nueva" : "vieja")
                .put("sla", dias < 0 ? 5 : dias < 7 ? 3 : 1).put("nombreCat", categoria == null ? "" : categoria.getString("categoria"))
                .put("nombreGrupo", v.optString("nombreGrupo")).put("nombreCtoRes", base.nombreUsuario(v.getInt("idUsuario")))
                .put("idConfExtra", v.getInt("etapa")).put("cierreEst", String.valueOf(Math.max(dias, 0)))
                .put("idFamily", v.getInt("idServ")).put("close", v.getInt("cerrada"))
                .put("history", v.getJSONArray("historial")).put("taskPorTerminar", tareas(v, 1, false))
                .put("taskFuturas", tareas(v, 2, true)).put("taskTerminadas", tareas(v, 3, true));
        String[] campos = {"telPrincipal", "email", "fax", "celular", "dataImg"};
        for (String campo : campos) {
            fila.put(campo, contacto == null ? "" : contacto.getString(campo));
        }
        return fila.put("direccion", contacto == null ? "" : contacto.getString("calleNumero") + ", " + contacto.getString("colonia")
                + ", " + contacto.getString("municipio") + ", " + contacto.getString("estado"));
    }

    /** The sales of the user ("5"), or of one contact ("11"). */
    private JSONObject todoListVentas(Argumentos a) throws JSONException, Rechazo {
        int idUsuario = a.entero(0), idOrg = a.entero(1), idCtoAsig = a.entero(3);
        base.usuario(idUsuario, idOrg);
        boolean deContacto = a.textoOVacio(2).equals("11");
        JSONArray ventas = new JSONArray();
        for (JSONObject venta : almacen.filtrar("ventas", "idOrg", idOrg)) {
            if (venta.getString("app").equals("3") && (deContacto ? venta.getInt("idCtoAsig") == idCtoAsig : venta.getInt("idUsuario") == idUsuario)) {
                ventas.put(ventaCompleta(venta));
            }
        }
        return new JSONObject().put("ventas", ventas);
    }

    private JSONObject categoriasVenta(int idOrg, int tipo) throws JSONException, Rechazo {
        base.org(idOrg);
        JSONArray categorias = new JSONArray();
        for (JSONObject categoria : almacen.filtrar("categoriasProcesos", "idOrg", idOrg)) {
            if (categoria.getInt("tipo") == tipo) {
                categorias.put(new JSONObject().put("descripcion", categoria.getString("servicio") + "->" + categoria.getString("categoria"))
                        .put("idCat", categoria.getInt("idCat")).put("idServ", categoria.getInt("idServ")));
            }
        }
        return new JSONObject().put("categorias", categorias);
    }

    private JSONObject categoriaProceso(int idOrg, int idCat, int idServ) throws JSONException, Rechazo {
        base.org(idOrg);
        JSONObject categoria = almacen.buscar("categoriasProcesos", "idCat", idCat);
        if (categoria == null || categoria.getInt("idServ") != idServ) {
            throw new Rechazo("La categoría no existe");
        }
        return categoria;
    }

    /** A sale (app "3") or a gestion process (app "0"): its first task is pending, the rest are future. */
    private JSONObject createProcess(Argumentos a) throws JSONException, Rechazo {
        int idOrg = a.entero(0), idUsuario = a.entero(1);
        base.usuario(idUsuario, idOrg);
        JSONObject categoria = categoriaProceso(idOrg, a.entero(4), a.entero(3));
        String app = a.textoOVacio(16);
        if (!String.valueOf(categoria.getInt("tipo")).equals(app)) {
            throw new Rechazo("La categoría no es de este proceso");
        }
        if (a.textoOVacio(8).isEmpty()) {
            throw new Rechazo("Escriba la descripción");
        }
        try {
            Double.parseDouble(a.textoOVacio(9));
        } catch (NumberFormatException e) {
            throw new Rechazo("El estimado debe ser un número");
        }
        int numero = 1;
        for (JSONObject otra : almacen.filtrar("ventas", "idOrg", idOrg)) {
            numero = Math.max(numero, otra.getInt("numero") + 1);
        }
        JSONArray tareas = new JSONArray();
        JSONArray nombres = categoria.getJSONArray("tareas");
        for (int i = 0; i < nombres.length(); i++) {
            tareas.put(new JSONObject().put("strIdTask", almacen.nuevoId()).put("StrIdCatTask", i + 1)
                    .put("strNombreTask", nombres.getString(i)).put("estatus", i == 0 ? 1 : 2));
        }
        JSONObject venta = new JSONObject().put("t039ID", almacen.nuevoId()).put("idOrg", idOrg).put("idUsuario", idUsuario)
                .put("idCtoAsig", a.entero(2)).put("idServ", a.entero(3)).put("idCat", a.entero(4)).put("app", app)
                .put("descripcion", a.textoOVacio(8)).put("estimado", a.textoOVacio(9)).put("fechaRegistro", Operaciones.hoy())
                .put("fechaCierre", LocalDate.now().plusDays(30).toString()).put("etapa", PRIMERA_ETAPA).put("cerrada", 0)
                .put("numero", numero).put("tareas", tareas).put("campos", a.textoOVacio(17)).put("idCampos", a.textoOVacio(18))
                .put("idGrupo", a.entero(10)).put("nombreGrupo", a.textoOVacio(12))
                .put("historial", new JSONArray().put(Operaciones.entrada(base.nombreUsuario(idUsuario), "Proceso creado")));
        almacen.lista("ventas").put(venta);
        return new JSONObject().put("venta", new JSONArray().put(ventaCompleta(venta)))
                .put("msg", app.equals("3") ? "Venta creada" : "Gestión creada");
    }

    private JSONObject updateMonto(Argumentos a) throws JSONException, Rechazo {
        JSONObject venta = venta(a.entero(1), a.entero(0));
        try {
            Double.parseDouble(a.textoOVacio(2));
        } catch (NumberFormatException e) {
            throw new Rechazo("El estimado debe ser un número");
        }
        venta.put("estimado", a.textoOVacio(2)).put("fechaCierre", Operaciones.fecha(a.textoOVacio(3)).toString());
        return Operaciones.mensaje("Monto actualizado");
    }

    /** A sale after a process step, as CambiarEstatusVentaTask reads it. */
    private JSONObject ventaCambiada(JSONObject v, String msg) throws JSONException {
        return new JSONObject().put("msg", msg).put("venta", new JSONObject().put("idVenta", v.getInt("t039ID"))
                .put("estatusTarea", v.getInt("etapa")).put("history", v.getJSONArray("historial"))
                .put("taskPorTerminar", tareas(v, 1, false)).put("taskFuturas", tareas(v, 2, true)).put("taskTerminadas", tareas(v, 3, true)));
    }

    private JSONObject ventaAbierta(int idVenta, int idOrg) throws JSONException, Rechazo {
        JSONObject venta = venta(idVenta, idOrg);
        if (venta.getInt("cerrada") == 1 || venta.getInt("etapa") == PERDIDA) {
            throw new Rechazo("La venta ya está cerrada");
        }
        return venta;
    }

    /** Ends a task: done when it was pending (1), not opened when it was future (2). */
    private JSONObject cambiarTarea(Argumentos a, int estatusAnterior, String mensaje) throws JSONException, Rechazo {
        int idUsuario = a.entero(0), idOrg = a.entero(1);
        base.usuario(idUsuario, idOrg);
        JSONObject venta = ventaAbierta(a.entero(2), idOrg);
        JSONArray tareas = venta.getJSONArray("tareas");
        for (int i = 0; i < tareas.length(); i++) {
            JSONObject tarea = tareas.getJSONObject(i);
            if (tarea.getInt("strIdTask") == a.entero(4)) {
                if (tarea.getInt("estatus") != estatusAnterior) {
                    throw new Rechazo(estatusAnterior == 1 ? "La tarea no está por terminar" : "La tarea no es futura");
                }
                tarea.put("estatus", a.entero(3));
                venta.getJSONArray("historial").put(Operaciones.entrada(base.nombreUsuario(idUsuario), mensaje + tarea.getString("strNombreTask")));
                return ventaCambiada(venta, mensaje + tarea.getString("strNombreTask"));
            }
        }
        throw new Rechazo("La tarea no existe");
    }

    /** Moves a sale to its next stage: its pending tasks end and the next future task opens. */
    private JSONObject continueProcess(Argumentos a) throws JSONException, Rechazo {
        int idOrg = a.entero(1), idUsuario = a.entero(2);
        base.usuario(idUsuario, idOrg);
        JSONObject venta = ventaAbierta(a.entero(0), idOrg);
        if (venta.getInt("etapa") == ULTIMA_ETAPA) {
            throw new Rechazo("La venta está en su última etapa; ciérrela");
        }
        venta.put("etapa", venta.getInt("etapa") + 1);
        JSONArray tareas = venta.getJSONArray("tareas");
        boolean abierta = false;
        for (int i = 0; i < tareas.length(); i++) {
            JSONObject tarea = tareas.getJSONObject(i);
            if (tarea.getInt("estatus") == 1) {
                tarea.put("estatus", 3);
            } else if (tarea.getInt("estatus") == 2 && !abierta) {
                tarea.put("estatus", 1);
                abierta = true;
            }
        }
        venta.getJSONArray("historial").put(Operaciones.entrada(base.nombreUsuario(idUsuario), "Avanza a la etapa " + venta.getInt("etapa")));
        return ventaCambiada(venta, "Proceso continuado");
    }

    /** Closes a sale as won (statusCierre 1) or lost (any other). */
    private JSONObject endProcess(Argumentos a) throws JSONException, Rechazo {
        int idUsuario = a.entero(0), idOrg = a.entero(1);
        base.usuario(idUsuario, idOrg);
        JSONObject venta = ventaAbierta(a.entero(4), idOrg);
        boolean ganada = a.entero(5) == 1;
        if (ganada) {
            venta.put("cerrada", 1);
        } else {
            venta.put("etapa", PERDIDA);
        }
        venta.getJSONArray("historial").put(Operaciones.entrada(base.nombreUsuario(idUsuario), ganada ? "Venta ganada" : "Venta perdida"));
        return Operaciones.mensaje(ganada ? "Venta ganada" : "Venta perdida");
    }
}
