/*
 * Exercises the library loader against StubServer, using SdkHarness's app, await and logged. It
 * checks whether a differing served library replaces the local copy, whether a matching one is
 * left alone, and whether a deleted internal copy is rebuilt. It also covers redirect handling and
 * the checksum format. Tests that change StubServer.library restore the built one afterwards.
 */
package com.ixdanix.framework;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.ixdanix.framework.core.SdkHarness;
import com.ixdanix.framework.loader.DexLibraryLoader;
import com.ixdanix.framework.loader.FileDownloader;
import com.ixdanix.framework.loader.LibConstants;
import com.ixdanix.framework.loader.VersionLibraryChecker;
import com.ixdanix.stubs.StubServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipFile;

import jdk.security.jarsigner.JarSigner;

import org.junit.Test;

public class AppStartTest extends SdkHarness {

	private File localLibrary() {
		return new File(app.getDir(LibConstants.LIB_FOLDER, Context.MODE_PRIVATE), LibConstants.LIB_NAME);
	}

	/**
	 * A jar that differs from the built library, signed with the build's library key, or unsigned.
	 */
	private static byte[] newerLibrary(boolean signed) throws Exception {
		// The jar holds one text entry, so its bytes differ from the built library whether or not
		// it is signed.
		File unsigned = File.createTempFile("newer", ".jar");
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(unsigned))) {
			jar.putNextEntry(new JarEntry("newer.txt"));
			jar.write("a newer library".getBytes(StandardCharsets.UTF_8));
		}
		if (!signed) {
			return Files.readAllBytes(unsigned.toPath());
		}
		// Signing uses the key and certificate chain under the alias lib in
		// target/lib-keystore.p12, opened with the password from the stub.password system
		// property. The signed copy is written to memory.
		char[] password = System.getProperty("stub.password").toCharArray();
		KeyStore keys = KeyStore.getInstance(new File("target/lib-keystore.p12"), password);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new JarSigner.Builder((PrivateKey) keys.getKey("lib", password), CertificateFactory.getInstance("X.509")
				.generateCertPath(Arrays.asList(keys.getCertificateChain("lib")))).build().sign(new ZipFile(unsigned), out);
		return out.toByteArray();
	}

	@Test
	public void aServedLibraryThatDiffersIsDownloadedWhenSignedLikeTheBundledOne() throws Exception {
		byte[] built = StubServer.library;
		try {
			StubServer.library = newerLibrary(false);
			// The unsigned jar must be refused: a download error is logged and the local copy
			// stays byte for byte the built library.
			new SpilLink(app);
			await(() -> logged("LIB_LOADER", "Error downloading the library"));
			assertArrayEquals(built, Files.readAllBytes(localLibrary().toPath()));

			final byte[] served = newerLibrary(true);
			StubServer.library = served;
			// The signed jar differs from the built one, so this second start should fetch it.
			// await returns once the local file holds exactly those bytes.
			new SpilLink(app);
			await(() -> Arrays.equals(served, Files.readAllBytes(localLibrary().toPath())));
		} finally {
			StubServer.library = built;
		}
	}

	@Test
	public void aMatchingLibraryIsNotDownloaded() throws Exception {
		new SpilLink(app);
		await(() -> logged("LIB_VERSION", "Lib local version"));
		// The absence of the "New version available" line shows that no download was attempted
		// when the served and local libraries match.
		assertFalse(logged("SPIL_LINK", "New version available"));
		assertArrayEquals(StubServer.library, Files.readAllBytes(localLibrary().toPath()));
	}

	@Test
	public void theLoaderGivesTheLibraryFromTheInternalCopyOrTheAssets() throws Exception {
		assertTrue(SpilLink.libLoader instanceof com.ixdanix.framework.core.Spil);
		// With the internal copy deleted, loadDexLibrary must still return the library and must
		// write an internal copy equal to the served one again.
		assertTrue(localLibrary().delete());
		assertTrue(DexLibraryLoader.loadDexLibrary(app) instanceof com.ixdanix.framework.core.Spil);
		assertArrayEquals(StubServer.library, Files.readAllBytes(localLibrary().toPath()));
	}

	@Test
	public void downloaderFollowsRedirectsButNotToHttp() throws Exception {
		assertArrayEquals(StubServer.library, FileDownloader.retrieveFile(LibConstants.DEBUG_LIB_URL).readAllBytes());
		// This handler answers the plain_lib path with a 302 whose Location uses http, so the
		// retrieveFile below must throw instead of following it.
		StubServer.server.createContext("/android/plain_lib/library.jar", exchange -> {
			exchange.getResponseHeaders().add("Location", "http://downloads.example/android/files/library.jar");
			exchange.sendResponseHeaders(302, -1);
			exchange.close();
		});
		try {
			FileDownloader.retrieveFile("https://downloads.example/android/plain_lib/library.jar");
			fail();
		} catch (IOException e) {
			assertTrue(e.getMessage().startsWith("Redirect to non-HTTPS location"));
		}
	}

	@Test
	public void checkSumIsTheSha1InHex() throws Exception {
		// Expects the 40 lowercase hex digits of the 20-byte digest of the three bytes of "abc".
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d",
				VersionLibraryChecker.getCheckSum(new ByteArrayInputStream("abc".getBytes(StandardCharsets.UTF_8))));
	}
}
