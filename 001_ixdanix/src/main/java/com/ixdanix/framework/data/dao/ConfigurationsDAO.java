/*
 * Contract for fetching a Configurations object from a source; its declared exceptions cover
 * network, parsing, JSON, missing-host and decryption failures.
 */
package com.ixdanix.framework.data.dao;

import com.ixdanix.core.crypto.CryptoException;
import com.ixdanix.core.errorhandling.exceptions.NullHostException;
import com.ixdanix.framework.data.Configurations;

import java.io.IOException;

import org.apache.http.ParseException;
import org.json.JSONException;

public interface ConfigurationsDAO {

	public Configurations retrieveConfigurations() throws ParseException, IOException,
			JSONException, NullHostException, CryptoException;
}
