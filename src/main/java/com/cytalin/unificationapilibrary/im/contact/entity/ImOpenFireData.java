/*
 * Carries connection settings as nine String fields with matching getters and setters: a token, a
 * domain name, inner and outer host names, an outer port, a resource id, web service and websocket
 * URLs, and jgAppKey. Nothing is validated or converted, so each value stays text exactly as set
 * and is null until its setter runs.
 */
package com.cytalin.unificationapilibrary.im.contact.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

public class ImOpenFireData extends BaseEntity{

    private String authorizationToken;
    private String domainName;
    /**
     * hostname and outerHostName are independent fields; nothing here chooses between them.
     */
    private String hostname;
    private String outerHostName;
    /**
     * The port is kept as a String, so a caller needing a number must parse it; Integer.parseInt
     * throws NumberFormatException on null or non-numeric text.
     */
    private String outerHostPort;
    private String resourceId;
    private String webserviceUrl;
    private String websocketUrl;
    private String jgAppKey;

    public String getAuthorizationToken() {
        return authorizationToken;
    }

    public void setAuthorizationToken(String authorizationToken) {
        this.authorizationToken = authorizationToken;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public String getOuterHostName() {
        return outerHostName;
    }

    public void setOuterHostName(String outerHostName) {
        this.outerHostName = outerHostName;
    }

    public String getOuterHostPort() {
        return outerHostPort;
    }

    public void setOuterHostPort(String outerHostPort) {
        this.outerHostPort = outerHostPort;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getWebserviceUrl() {
        return webserviceUrl;
    }

    public void setWebserviceUrl(String webserviceUrl) {
        this.webserviceUrl = webserviceUrl;
    }

    public String getWebsocketUrl() {
        return websocketUrl;
    }

    public void setWebsocketUrl(String websocketUrl) {
        this.websocketUrl = websocketUrl;
    }

    public String getJgAppKey() {
        return jgAppKey;
    }

    public void setJgAppKey(String jgAppKey) {
        this.jgAppKey = jgAppKey;
    }
}
