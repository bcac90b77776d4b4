/*
 * Stand-in for the app's PHP back end, which is not in the repo: a small HTTP server on 127.0.0.1 that
 * keeps users and cars in memory and answers the app's calls under /Buy_Cars/. The cars it starts with
 * come from cars.txt beside it; pictures are files in a temporary folder that it serves under images/.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class PhpBackend {
    public static class Car {
        public final int userId;
        public final String list, name, price, year, km, picture;

        public Car(int userId, String list, String name, String price, String year, String km, String picture) {
            this.userId = userId;
            this.list = list;
            this.name = name;
            this.price = price;
            this.year = year;
            this.km = km;
            this.picture = picture;
        }
    }

    // Each user is the query of his Mobile_Register.php call; his id is his place in this list plus one
    public final List<Map<String, String>> users = new CopyOnWriteArrayList<>();
    public final List<Car> cars = new CopyOnWriteArrayList<>();
    private final Path pictures = Files.createTempDirectory("pictures");
    private final HttpServer server;
    private int uploads;

    public PhpBackend(int port) throws IOException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(resource("cars.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.isEmpty() || line.startsWith("#")) continue;
                String[] f = line.split("\\|");
                cars.add(new Car(0, f[0], f[1], f[2], f[3], f[4], f[5]));
                if (!Files.exists(pictures.resolve(f[5]))) Files.copy(resource(f[5]), pictures.resolve(f[5]));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/Buy_Cars/", this::handle);
        server.start();
    }

    private static InputStream resource(String name) {
        return PhpBackend.class.getResourceAsStream(name);
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/Buy_Cars/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/Buy_Cars/".length());
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        String answer;
        switch (path) {
            case "Mobile_Register.php": answer = String.valueOf(register(query)); break;
            case "Mobileuser_Login.php": answer = String.valueOf(login(query.get("username"), query.get("password"))); break;
            case "uploadimg.php": answer = upload(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))); break;
            case "Upcoming_Cars.php": answer = list("upcoming"); break;
            case "Just_Launched.php": answer = list("launched"); break;
            case "Used_Cars.php": answer = list("used"); break;
            default:
                Path picture = pictures.resolve(Paths.get(path).getFileName().toString());
                if (path.startsWith("images/") && Files.isRegularFile(picture)) {
                    send(exchange, 200, Files.readAllBytes(picture));
                } else {
                    send(exchange, 404, "Not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
        }
        send(exchange, 200, answer.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> values = new HashMap<>();
        if (encoded == null) return values;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return values;
    }

    // The new user's id, or 0 when the e-mail or mobile number is already registered
    private synchronized int register(Map<String, String> user) {
        for (Map<String, String> other : users) {
            if (other.get("mail").equals(user.get("mail")) || other.get("mob").equals(user.get("mob"))) return 0;
        }
        users.add(user);
        return users.size();
    }

    // The user name is the registered e-mail or mobile number
    private int login(String name, String password) {
        for (int i = 0; i < users.size(); i++) {
            Map<String, String> user = users.get(i);
            if (name != null && !name.isEmpty() && (name.equals(user.get("mail")) || name.equals(user.get("mob")))
                    && user.get("pass").equals(password)) {
                return i + 1;
            }
        }
        return 0;
    }

    // Stores the car and its five pictures under the posted user id; 0 when a picture or the user is missing
    private String upload(Map<String, String> f) throws IOException {
        int userId;
        try {
            userId = Integer.parseInt(f.get("user_id"));
        } catch (NumberFormatException e) {
            return "0";
        }
        String[] names = new String[5];
        for (int i = 0; i < 5; i++) {
            String suffix = i == 0 ? "" : String.valueOf(i);
            byte[] picture = Base64.getMimeDecoder().decode(f.getOrDefault("uploaded_file" + suffix, ""));
            if (picture.length == 0) return "0";
            names[i] = "upload" + (++uploads) + "_" + Paths.get(f.getOrDefault("file_name" + suffix, "")).getFileName();
            Files.write(pictures.resolve(names[i]), picture);
        }
        cars.add(new Car(userId, "used", f.get("carcomp") + " " + f.get("carmodel"), f.get("carcost"), f.get("cardt"), f.get("carkm"), names[0]));
        return "1";
    }

    private String list(String list) {
        StringBuilder json = new StringBuilder("{\"result\":[");
        for (Car car : cars) {
            if (!car.list.equals(list)) continue;
            if (json.charAt(json.length() - 1) == '}') json.append(',');
            json.append("{\"carname\":").append(quote(car.name)).append(",\"car_price\":").append(quote(car.price))
                    .append(",\"car_year\":").append(quote(car.year)).append(",\"car_km\":").append(quote(car.km))
                    .append(",\"c_img\":").append(quote(address() + "images/" + car.picture)).append('}');
        }
        return json.append("]}").toString();
    }

    private static String quote(String value) {
        return "\"" + String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
