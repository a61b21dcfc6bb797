/*
 * Builds the token request body, with the channel and site ids nested under a "context" object,
 * and reads the server's JSON reply with Gson. A reply whose text contains "error" is mapped to
 * Error and thrown as SPAPIServerError carrying its summary; any other reply is mapped to Auth and
 * its token returned.
 */
package com.ixdanix.set.client.json.parser;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixdanix.set.client.server.SPAPIServerError;

/**
 * 
 * Token parser
 *
 */
public class TokenParser {
	
    private Gson gson = new Gson();

    /**
     * Generates the token request input. 
     * 
     * @param channelid
     * @param siteid
     * @return json context with channel and site ids
     */
    public String generateInput(int channelid, int siteid){
        JsonObject json = new JsonObject();
        json.addProperty("channelid", channelid);
        json.addProperty("siteid", siteid);
        JsonObject root = new JsonObject();
        // For channelid 3 and siteid 7 this yields {"context":{"channelid":3,"siteid":7}}.
        root.add("context", json);
        return root.toString();
    }
    
    /**
     * Parses the far end answer. 
     * Extracts the token.
     * 
     * @param result
     * @return token
     * @throws SPAPIServerError
     */
    public String parseToken(String result) throws SPAPIServerError{
        String token = null;
        // This is a plain substring test on the whole reply, so "error" appearing anywhere, even
        // inside a token value, takes this branch; a null result throws NullPointerException.
        if(result.contains("error")){
            throw new SPAPIServerError(parseError(result));
        } else {
            final Auth auth = gson.fromJson(result, Auth.class);
            token = auth.getToken();
        }
        return token;
    }
    
    private String parseError(String result){
        final Error error = gson.fromJson(result, Error.class);
        return error.toString();
    }

    /**
     * Matches a reply shaped like {"auth":{"token":"..."}}, with Gson filling the nested Token.
     */
    class Auth{
        class Token{
            public String token;
        }
        Token auth;
        
        public String getToken(){
            // If the reply has no "auth" object, auth stays null and this throws
            // NullPointerException.
            return this.auth.token;
        }

    }
    class Error{
        String error;
        String detail;
        String field;
        String data;

        @Override
        public String toString(){
            StringBuilder sb = new StringBuilder();
            sb.append("SPAPI Error");
            sb.append(" [");
            sb.append("error=");
            sb.append(this.error);
            sb.append(", detail=");
            sb.append(this.detail);
            sb.append(", field=");
            sb.append(this.field);
            sb.append(", data=");
            sb.append(this.data);
            sb.append("]");
            return sb.toString();
        }
	}
}
