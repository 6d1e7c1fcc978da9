package com.miralio;

import com.miralio.stubserver.StubServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.io.File;
import java.io.IOException;

/**
 * Robolectric with one stub server (on -Dport, else a free port) for the whole run, started
 * before any sandbox reads the app's Constants, and shared by every sandbox.
 */
public class ServerTestRunner extends RobolectricTestRunner {

    public static final StubServer server;

    static {
        try {
            // -Dport picks the port; 0 lets the system choose a free one.
            server = StubServer.start(Integer.getInteger("port", 0), new File("stubs/server/data"));
        } catch (IOException e) {
            // A failed start fails class initialisation, so no test runs against a missing server.
            throw new ExceptionInInitializerError(e);
        }
        // The URL is published as "miralio.server" before any sandbox starts.
        System.setProperty("miralio.server", server.url());
    }

    public ServerTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // The runner and the stub server package load in the normal class loader, not in each
        // sandbox. All sandboxes then see one static server instead of a copy each.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass(ServerTestRunner.class.getName())
                .doNotAcquirePackage("com.miralio.stubserver")
                .build();
    }
}
