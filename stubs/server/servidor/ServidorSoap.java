/*
 * Stand-in for the organisation's SOAP server, written for this project from the app's calls. It
 * listens on 127.0.0.1 (a port the caller picks, 0 = a free one), serves the seven web-service paths
 * of the app's strings.xml and the /resolve/ viewer pages, and keeps its data in memory (Almacen),
 * started from stubs/server/semilla.json. Plain HTTP only: a TLS hello is answered with a plain HTTP
 * error at once, so that the app's first https:// try fails fast and it falls back to http://.
 * Run alone: java -cp <test classpath> servidor.ServidorSoap [port]
 */
package servidor;

import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class ServidorSoap {

    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    /** The path of each web service, as the app's strings.xml names them. */
    private static final Map<String, String> SERVICIOS = new HashMap<String, String>();

    static {
        SERVICIOS.put("/ws/usuarios", "usersServices");
        SERVICIOS.put("/ws/pendientes", "pendingService");
        SERVICIOS.put("/ws/directorio", "directorioService");
        SERVICIOS.put("/ws/expedientes", "expedientesService");
        SERVICIOS.put("/ws/ventas", "ventasService");
        SERVICIOS.put("/ws/procesos", "procesService");
        SERVICIOS.put("/ws/cursos", "cursosService");
    }

    private final ServerSocket serverSocket;
    private final Almacen almacen;
    private final Operaciones operaciones;

    public ServidorSoap(int puerto) throws IOException {
        almacen = new Almacen();
        operaciones = new Operaciones(almacen);
        serverSocket = new ServerSocket(puerto, 50, InetAddress.getByName("127.0.0.1"));
        Thread hilo = new Thread(new Runnable() {
            @Override
            public void run() {
                aceptar();
            }
        }, "servidor-soap");
        hilo.setDaemon(true);
        hilo.start();
    }

    public int getPuerto() {
        return serverSocket.getLocalPort();
    }

    public Almacen getAlmacen() {
        return almacen;
    }

    public void detener() throws IOException {
        serverSocket.close();
    }

    public static void main(String[] args) throws Exception {
        ServidorSoap servidor = new ServidorSoap(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Servidor en 127.0.0.1:" + servidor.getPuerto());
        Thread.currentThread().join();
    }

    private void aceptar() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        atender(socket);
                    }
                }).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void atender(Socket socket) {
        try {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            in.mark(1);
            if (in.read() == 0x16) {
                // A TLS ClientHello: this server speaks plain HTTP only.
                responder(out, 400, "text/plain", "Solo HTTP");
                return;
            }
            in.reset();
            String[] lineaPeticion = linea(in).split(" ");
            int longitud = 0;
            // Only Content-Length gives the body size here, so a body sent with Transfer-Encoding:
            // chunked is read as empty. An HTTP/1.1 server must accept chunked bodies.
            for (String cabecera = linea(in); !cabecera.isEmpty(); cabecera = linea(in)) {
                if (cabecera.toLowerCase().startsWith("content-length:")) {
                    longitud = Integer.parseInt(cabecera.substring(15).trim());
                }
            }
            byte[] cuerpo = new byte[longitud];
            for (int leidos = 0; leidos < longitud; ) {
                int n = in.read(cuerpo, leidos, longitud - leidos);
                if (n < 0) {
                    break;
                }
                leidos += n;
            }
            String ruta = lineaPeticion[1];
            String consulta = "";
            if (ruta.contains("?")) {
                consulta = ruta.substring(ruta.indexOf('?') + 1);
                ruta = ruta.substring(0, ruta.indexOf('?'));
            }
            if (lineaPeticion[0].equals("POST") && SERVICIOS.containsKey(ruta)) {
                // The reply goes out with status 200 even when soap() returns a Fault envelope,
                // whereas SOAP 1.1 over HTTP sends a fault with status 500.
                responder(out, 200, "text/xml; charset=utf-8", soap(SERVICIOS.get(ruta), cuerpo));
            } else if (lineaPeticion[0].equals("GET") && ruta.equals("/resolve/Extr.hd")) {
                String pagina = operaciones.paginaResolve(parametros(consulta));
                responder(out, pagina == null ? 404 : 200, "text/html; charset=utf-8", pagina == null ? "No encontrado" : pagina);
            } else {
                responder(out, 404, "text/plain", "No encontrado");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Answers one SOAP call: the operation is the local name of the Body's first element. */
    private String soap(String servicio, byte[] peticion) throws Exception {
        DocumentBuilderFactory fabrica = DocumentBuilderFactory.newInstance();
        fabrica.setNamespaceAware(true);
        Element cuerpo = (Element) fabrica.newDocumentBuilder().parse(new ByteArrayInputStream(peticion))
                .getElementsByTagNameNS("*", "Body").item(0);
        Element metodo = null;
        for (Node nodo = cuerpo.getFirstChild(); nodo != null && metodo == null; nodo = nodo.getNextSibling()) {
            if (nodo instanceof Element) {
                metodo = (Element) nodo;
            }
        }
        Map<String, String> argumentos = new HashMap<String, String>();
        for (Node nodo = metodo.getFirstChild(); nodo != null; nodo = nodo.getNextSibling()) {
            if (nodo instanceof Element) {
                Element arg = (Element) nodo;
                boolean nulo = "true".equals(arg.getAttributeNS(XSI, "null")) || "true".equals(arg.getAttributeNS(XSI, "nil"));
                argumentos.put(arg.getLocalName(), nulo ? null : arg.getTextContent());
            }
        }
        String operacion = metodo.getLocalName();
        JSONObject respuesta = operaciones.atender(servicio, operacion, new Argumentos(argumentos));
        if (respuesta == null) {
            return "<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Body><S:Fault><faultcode>S:Client</faultcode>"
                    + "<faultstring>Operación desconocida: " + escapar(operacion) + "</faultstring></S:Fault></S:Body></S:Envelope>";
        }
        return "<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Body><ns2:" + operacion + "Response xmlns:ns2=\""
                + escapar(metodo.getNamespaceURI()) + "\"><return>" + escapar(respuesta.toString()) + "</return></ns2:" + operacion
                + "Response></S:Body></S:Envelope>";
    }

    private static String escapar(String texto) {
        return texto.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Map<String, String> parametros(String consulta) throws IOException {
        Map<String, String> parametros = new HashMap<String, String>();
        for (String par : consulta.split("&")) {
            int igual = par.indexOf('=');
            if (igual > 0) {
                parametros.put(par.substring(0, igual), URLDecoder.decode(par.substring(igual + 1), "UTF-8"));
            }
        }
        return parametros;
    }

    private static String linea(InputStream in) throws IOException {
        StringBuilder linea = new StringBuilder();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                linea.append((char) c);
            }
        }
        return linea.toString();
    }

    private static void responder(OutputStream out, int estado, String tipo, String texto) throws IOException {
        byte[] cuerpo = texto.getBytes(StandardCharsets.UTF_8);
        // Every status but 200 gets the reason phrase "Error", not the standard phrase for that
        // code, such as "Not Found" for 404.
        String cabeceras = "HTTP/1.1 " + estado + (estado == 200 ? " OK" : " Error") + "\r\nContent-Type: " + tipo
                + "\r\nContent-Length: " + cuerpo.length + "\r\nConnection: close\r\n\r\n";
        out.write(cabeceras.getBytes(StandardCharsets.US_ASCII));
        out.write(cuerpo);
        out.flush();
    }
}
