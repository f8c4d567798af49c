package stubs;

import stubs.confighost.ConfigHost;
import stubs.loyalty.LoyaltyBackend;
import stubs.sas.SasTagServer;
import stubs.storyteller.StorytellerApiServer;
import stubs.waivers.WaiversBackend;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Starts the stand-in servers for a run of the app (the start command): each on 127.0.0.1 at its port, serving
 * the data under the given folder, until the process is stopped. Prints each one's setting as -Dname=url.
 */
public final class Main {
    private static final String START_ACCESS_TICKET = "start-access-ticket";

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        Path data = Path.of(args.length > 0 ? args[0] : "start-data");
        ConfigHost config = new ConfigHost(18080);
        if (Files.isDirectory(data.resolve("config"))) config.putAll(data.resolve("config"));
        SasTagServer tagServer = new SasTagServer(18081);
        LoyaltyBackend loyalty = new LoyaltyBackend(18082);
        if (Files.isRegularFile(data.resolve("loyalty/program.json"))) loyalty.putProgram(Files.readString(data.resolve("loyalty/program.json")));
        if (Files.isRegularFile(data.resolve("loyalty/auctions.json"))) loyalty.putAuctions(Files.readString(data.resolve("loyalty/auctions.json")));
        WaiversBackend waivers = new WaiversBackend(18083);
        if (Files.isRegularFile(data.resolve("waivers/waiver.json"))) waivers.putWaiver("waivers/current", Files.readString(data.resolve("waivers/waiver.json")));
        // The stories SDK's API, for the key the app's StoryTellerYcUrlResolver initializes the SDK with.
        StorytellerApiServer stories = new StorytellerApiServer(18084, "orl-stories-api-key");
        stories.load(data.resolve("storyteller"));
        // The live SDK's score server and video board (its config and assets are on the config host, under cue/).
        CueScoreServer scores = new CueScoreServer(18085);
        // The signed-in user of the run: the sign-in service's access ticket both backends accept.
        loyalty.acceptAccessTicket(START_ACCESS_TICKET);
        waivers.acceptAccessTicket(START_ACCESS_TICKET);
        System.out.println("-Dyinz.config.base.url=" + config.baseUrl());
        System.out.println("-Dyinz.loyalty.base.url=" + loyalty.baseUrl());
        System.out.println("-Dyinz.waivers.base.url=" + waivers.baseUrl());
        System.out.println("-Dstart.accessTicket=" + START_ACCESS_TICKET);
        System.out.println("-Dsas.tagServer=" + tagServer.baseUrl());
        System.out.println("-Dstoryteller.api.url=" + stories.baseUrl());
        System.out.println("-Dcue.endpoint.url.template=" + config.baseUrl() + "cue/%1$s.json");
        System.out.println("-Dcue.score.url=" + scores.baseUrl());
        System.out.println("-Dcue.videoboard.url=" + scores.baseUrl() + "videoboard/");
        System.out.flush();
        Thread.currentThread().join();
    }
}
