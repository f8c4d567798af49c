package stubs;

import stubs.confighost.ConfigHost;
import stubs.sas.SasTagServer;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Starts the stand-in servers for a run of the app (the start command): each on 127.0.0.1 at its port, serving
 * the data under the given folder, until the process is stopped. Prints each one's setting as -Dname=url.
 */
public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        Path data = Path.of(args.length > 0 ? args[0] : "start-data");
        ConfigHost config = new ConfigHost(18080);
        if (Files.isDirectory(data.resolve("config"))) config.putAll(data.resolve("config"));
        SasTagServer tagServer = new SasTagServer(18081);
        System.out.println("-Dyinz.config.base.url=" + config.baseUrl());
        System.out.println("-Dsas.tagServer=" + tagServer.baseUrl());
        System.out.flush();
        Thread.currentThread().join();
    }
}
