package com.ixdanix.framework;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixdanix.framework.core.SdkHarness;
import com.ixdanix.framework.loader.DexLibraryLoader;
import com.ixdanix.framework.loader.FileDownloader;
import com.ixdanix.framework.loader.LibConstants;
import com.ixdanix.framework.loader.VersionLibraryChecker;
import com.ixdanix.stubs.StubServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class AppStartTest extends SdkHarness {

	private File localLibrary() {
		return new File(app.getDir(LibConstants.LIB_FOLDER, 0), LibConstants.LIB_NAME);
	}

	@Test
	public void aServedLibraryThatDiffersIsDownloaded() throws Exception {
		byte[] built = StubServer.library;
		final byte[] served = "a newer library".getBytes(StandardCharsets.UTF_8);
		StubServer.library = served;
		try {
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
		assertFalse(logged("SPIL_LINK", "New version available"));
		assertArrayEquals(StubServer.library, Files.readAllBytes(localLibrary().toPath()));
	}

	@Test
	public void theLoaderGivesTheLibraryFromTheInternalCopyOrTheAssets() throws Exception {
		assertTrue(SpilLink.libLoader instanceof com.ixdanix.framework.core.Spil);
		assertTrue(localLibrary().delete());
		assertTrue(DexLibraryLoader.loadDexLibrary(app) instanceof com.ixdanix.framework.core.Spil);
		assertArrayEquals(StubServer.library, Files.readAllBytes(localLibrary().toPath()));
	}

	@Test
	public void downloaderFollowsRedirectsButNotToHttp() throws Exception {
		assertArrayEquals(StubServer.library, FileDownloader.retrieveFile(LibConstants.DEBUG_LIB_URL).readAllBytes());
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
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d",
				VersionLibraryChecker.getCheckSum(new ByteArrayInputStream("abc".getBytes(StandardCharsets.UTF_8))));
	}
}
