package com.crm.hds1.loopme.models;

import io.realm.RealmObject;

/**
 * Realm-stored user of the session: the name and password typed at login and the id the server gave.
 */
public class UsuarioModel extends RealmObject {

    private int idUsuario;

    private String usuario;

    private String password;

    /**
     * Realm requires a public no-argument constructor.
     */
    public UsuarioModel() {
    }

    public int getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(int idUsuario) {
        this.idUsuario = idUsuario;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
