/*
 * Fetches configurations from the server and turns the encrypted reply into a Configurations
 * object. retrieveConfigurations builds the request URL from the stored configurations and
 * downloads the raw bytes through the connection manager. It hashes the stored auth token into a
 * key, decrypts with the injected Crypto, and hands the text to the JSON parser. Any failure
 * propagates to the caller as one of the declared exceptions.
 */
package com.ixdanix.framework.data.dao.impl;

import com.ixdanix.core.crypto.Crypto;
import com.ixdanix.core.crypto.CryptoException;
import com.ixdanix.core.crypto.impl.CryptoSHA;
import com.ixdanix.core.errorhandling.exceptions.NullHostException;
import com.ixdanix.core.networking.ConnectionManager;
import com.ixdanix.framework.core.SpilConstants;
import com.ixdanix.framework.core.parser.json.impl.ConfigurationsParser;
import com.ixdanix.framework.core.server.FrameworkUrlHelper;
import com.ixdanix.framework.data.Configurations;
import com.ixdanix.framework.data.dao.ConfigurationsDAO;

import java.io.IOException;

import org.apache.http.ParseException;
import org.json.JSONException;

public class WebConfigurationsDAO implements ConfigurationsDAO {

	/**
	 * Read for the request URL and for the auth token; the parsed result is returned separately
	 * and not stored here.
	 */
	private Configurations config;
	private ConnectionManager connMan;
	private Crypto crypto;
	
	private String DEBUG_TAG = "WEB_CONFIG_DAO";
	
	public WebConfigurationsDAO(Configurations configs, ConnectionManager connManager, Crypto crypto){
		this.config = configs;
		this.connMan = connManager;
		this.crypto = crypto;
	}
	
	@Override
	public Configurations retrieveConfigurations() throws ParseException, IOException, 
															JSONException, 
															NullHostException, 
															CryptoException {
		/* generate the url request. */
		String configurationRequestUrl = FrameworkUrlHelper.getConfigurationRequestUrl(this.config);
		/* Send the configurations request to the server. */
		byte [] encryptedResponse = connMan.getBinaryRequest(configurationRequestUrl);
		/* Generate the key from the auth token key. */
		CryptoSHA cryptoSHA = new CryptoSHA();
		// The key depends on the auth token held in config at call time, so that token must be set
		// before retrieving.
		String key = cryptoSHA.getHash(this.config.getConfiguration(SpilConstants.SG_AUTH_TOKEN_KEY));
		/* Decrypt the response. */
		String decryptedResponse = this.crypto.decrypt(key, encryptedResponse);        
		/* Start the parsing. */
		ConfigurationsParser parser = new ConfigurationsParser();
		Configurations configs = parser.parse(decryptedResponse);
		
		return configs;
	}
	
	
}
