/*
 * Saves one Configurations object to a private file in internal storage using Java serialization,
 * and reads it back. Each write replaces the whole file, so StatsSender and any other reader get
 * what the latest write left.
 */
package com.ixdanix.framework.core.data;

import android.content.Context;

import com.ixdanix.framework.data.Configurations;

import java.io.FileNotFoundException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps the session's configurations in the app's internal storage.
 */
public class ConfigurationStore {

	private static final String FILE_NAME = "configurations";

	public static void writeConfigurations(Context context, Configurations configurations) {
		try {
			// MODE_PRIVATE truncates the file, so a second write replaces the first instead of
			// appending. A failure is only printed, so callers cannot tell whether the write
			// landed.
			ObjectOutputStream output = new ObjectOutputStream(context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE));
			output.writeObject(configurations);
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return the configurations last written, or null when none are stored
	 */
	public static Configurations readConfigurations(Context context) {
		try {
			ObjectInputStream input = new ObjectInputStream(context.openFileInput(FILE_NAME));
			Configurations configurations = (Configurations) input.readObject();
			input.close();
			return configurations;
		} catch (FileNotFoundException e) {
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
