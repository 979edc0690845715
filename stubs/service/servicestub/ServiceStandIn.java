// Stand-in for the company's SOAP back-end (namespace BusinessObject) that the tests and the start
// run on 127.0.0.1: the methods of shared/service.md, answered from in-memory state seeded from
// /service-seed.txt (stubs/data; its header lists the logins).
package servicestub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;

public class ServiceStandIn {
    private static final String SOAP = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final int PAGE = 20;

    record User(String id, String username, String password, String name, String profileId, String role,
                String type, String region, String leader, String outletId, String image) {}

    record Outlet(String id, String code, String name, String location, String format, String region, String image) {}

    record Area(String id, String name) {}

    record Item(String id, String areaId, String name, String unit) {}

    /** An attendance record; status "0" pending, "1" approved, "2" rejected. */
    public static final class Attendance {
        public final String id, userId, outletId, date, time, interval, image, lat, lon;
        public String status;
        public boolean reported;

        Attendance(String id, String userId, String outletId, String date, String time, String interval,
                   String image, String lat, String lon, String status) {
            this.id = id;
            this.userId = userId;
            this.outletId = outletId;
            this.date = date;
            this.time = time;
            this.interval = interval;
            this.image = image;
            this.lat = lat;
            this.lon = lon;
            this.status = status;
        }
    }

    /** A maintenance visit: GSB image, before record (its id is the MaintenanceElementDetailID), elements, job card. */
    static final class Plan {
        final String id, outletId, userId, date;
        String gsbImage, gsbLat, gsbLong, beforeId, beforeImage, remark, afterImage;
        List<String> jobCard = new ArrayList<>();
        final List<Element> elements = new ArrayList<>();

        Plan(String id, String outletId, String userId, String date) {
            this.id = id;
            this.outletId = outletId;
            this.userId = userId;
            this.date = date;
        }
    }

    /** An element (issue) of a visit; deployed is "1", "0" or null when not answered yet. */
    static final class Element {
        final String id, rectId, qty;
        String beforeImage, deployed, afterImage;

        Element(String id, String rectId, String qty) {
            this.id = id;
            this.rectId = rectId;
            this.qty = qty;
        }

        boolean complete() {
            return beforeImage != null && ("0".equals(deployed) || ("1".equals(deployed) && afterImage != null));
        }
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Outlet> outlets = new LinkedHashMap<>();
    private final Map<String, Plan> plans = new LinkedHashMap<>();
    private final Map<String, Area> areas = new LinkedHashMap<>();
    private final Map<String, Item> items = new LinkedHashMap<>();
    private final List<Attendance> attendance = new ArrayList<>();
    private int nextId = 1001;
    private HttpServer server;

    /** Loads the seed and serves on 127.0.0.1:port (0 = a free port). */
    public static ServiceStandIn start(int port) throws IOException {
        ServiceStandIn service = new ServiceStandIn();
        service.load();
        service.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        service.server.createContext("/Service.asmx", service::handle);
        service.server.start();
        return service;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/Service.asmx";
    }

    public void stop() {
        server.stop(0);
    }

    /** A copy of the attendance records, oldest first. */
    public synchronized List<Attendance> attendance() {
        return new ArrayList<>(attendance);
    }

    /** Adds a decided record (status "1" or "2") that AttendanceNotify has not reported yet. */
    public synchronized Attendance addDecidedAttendance(String userId, String date, String interval, String status) {
        User user = users.get(userId);
        Attendance a = new Attendance(String.valueOf(nextId++), userId, user.outletId(), date, "09:30", interval,
                user.image(), "", "", status);
        attendance.add(a);
        return a;
    }

    private static String day(int offset) {
        return LocalDate.now().plusDays(offset).format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    private void load() throws IOException {
        Map<String, String> images = new HashMap<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                ServiceStandIn.class.getResourceAsStream("/service-seed.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.isBlank() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\\|", -1);
                switch (f[0]) {
                    case "image" -> images.put(f[1], f[2]);
                    case "user" -> users.put(f[1], new User(f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9], f[10],
                            images.get(f[11])));
                    case "outlet" -> outlets.put(f[1], new Outlet(f[1], f[2], f[3], f[4], f[5], f[6], images.get(f[7])));
                    case "plan" -> plans.put(f[1], new Plan(f[1], f[2], f[3], day(Integer.parseInt(f[4]))));
                    case "attendance" -> attendance.add(new Attendance(String.valueOf(nextId++), f[1], f[2],
                            day(Integer.parseInt(f[3])), "09:30", f[4], users.get(f[1]).image(), "", "", f[5]));
                    case "area" -> areas.put(f[1], new Area(f[1], f[2]));
                    case "item" -> items.put(f[1], new Item(f[1], f[2], f[3], f[4]));
                    default -> throw new IllegalArgumentException("Bad seed line: " + line);
                }
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Node envelope = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
            Node call = children(children(envelope).stream().filter(n -> "Body".equals(n.getLocalName()))
                    .findFirst().orElseThrow()).get(0);
            Map<String, String> p = new HashMap<>();
            for (Node n : children(call)) {
                p.put(n.getLocalName(), n.getTextContent());
            }
            String method = call.getLocalName();
            String result;
            synchronized (this) {
                result = answer(method, p);
            }
            body = "<" + method + "Response xmlns=\"BusinessObject\"><" + method + "Result>" + result
                    + "</" + method + "Result></" + method + "Response>";
        } catch (Exception e) {
            code = 500;
            body = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + esc(String.valueOf(e))
                    + "</faultstring></soap:Fault>";
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP
                + "\"><soap:Body>" + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static List<Node> children(Node parent) {
        List<Node> list = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                list.add(n);
            }
        }
        return list;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** One row: &lt;tag&gt;&lt;name&gt;value&lt;/name&gt;...&lt;/tag&gt; from name, value pairs. */
    private static String row(String tag, Object... pairs) {
        StringBuilder sb = new StringBuilder("<").append(tag).append('>');
        for (int i = 0; i < pairs.length; i += 2) {
            sb.append('<').append(pairs[i]).append('>').append(pairs[i + 1] == null ? "" : esc(pairs[i + 1].toString()))
                    .append("</").append(pairs[i]).append('>');
        }
        return sb.append("</").append(tag).append('>').toString();
    }

    private static String found(String image) {
        return image == null ? row("MaintenanceOutlet", "Status", "false")
                : row("MaintenanceOutlet", "Status", "true", "gsbimage", image);
    }

    private static boolean contains(String text, String part) {
        return text.toLowerCase().contains(part.toLowerCase());
    }

    private Attendance attendanceById(String id) {
        return attendance.stream().filter(a -> a.id.equals(id)).findFirst().orElse(null);
    }

    private Plan planByBeforeId(String id) {
        return plans.values().stream().filter(pl -> id.equals(pl.beforeId)).findFirst().orElse(null);
    }

    private Element element(String id) {
        return plans.values().stream().flatMap(pl -> pl.elements.stream()).filter(e -> e.id.equals(id))
                .findFirst().orElse(null);
    }

    private String outletName(String id) {
        Outlet o = outlets.get(id);
        return o == null ? "" : o.name();
    }

    private List<User> team(String leaderId) {
        return users.values().stream().filter(u -> u.leader().equals(leaderId)).toList();
    }

    /**
     * Per region of the users in scope, dates in [from, to]. Board "1": fitters, fitters with any
     * attendance, approved attendances. Board "2": outlets planned, outlets with a GSB image,
     * elements added, elements complete.
     */
    private Map<String, int[]> figures(List<User> scope, String board, String from, String to) {
        Map<String, int[]> figures = new LinkedHashMap<>();
        for (String region : scope.stream().map(User::region).collect(Collectors.toCollection(TreeSet::new))) {
            List<String> ids = scope.stream().filter(u -> u.region().equals(region)).map(User::id).toList();
            int[] v = new int[4];
            if (board.equals("1")) {
                List<Attendance> in = attendance.stream().filter(a -> ids.contains(a.userId)
                        && a.date.compareTo(from) >= 0 && a.date.compareTo(to) <= 0).toList();
                v[0] = ids.size();
                v[1] = (int) in.stream().map(a -> a.userId).distinct().count();
                v[2] = (int) in.stream().filter(a -> a.status.equals("1")).count();
            } else {
                List<Plan> in = plans.values().stream().filter(pl -> ids.contains(pl.userId)
                        && pl.date.compareTo(from) >= 0 && pl.date.compareTo(to) <= 0).toList();
                v[0] = (int) in.stream().map(pl -> pl.outletId).distinct().count();
                v[1] = (int) in.stream().filter(pl -> pl.gsbImage != null).map(pl -> pl.outletId).distinct().count();
                v[2] = in.stream().mapToInt(pl -> pl.elements.size()).sum();
                v[3] = (int) in.stream().flatMap(pl -> pl.elements.stream()).filter(Element::complete).count();
            }
            figures.put(region, v);
        }
        return figures;
    }

    /** The inner XML of the method's Result element. */
    private String answer(String method, Map<String, String> p) {
        Plan plan = plans.get(p.get("MaintenanceID"));
        switch (method) {
            case "Login": {
                User u = users.values().stream().filter(x -> x.username().equals(p.get("username"))
                        && x.password().equals(p.get("password"))).findFirst().orElse(null);
                return u == null ? row("login", "status", "false")
                        : row("login", "status", "true", "UserFName", u.name(), "USERID", u.id(), "CanProfileID",
                        u.profileId(), "Outletid", u.outletId(), "Image", u.image(), "usertypeid", u.type(),
                        "roleid", u.role(), "OutletName", outletName(u.outletId()));
            }
            case "AttendanceCheck":
                return String.valueOf(attendance.stream().anyMatch(a -> a.userId.equals(p.get("UserID"))
                        && a.date.equals(day(0)) && a.interval.equals(p.get("Interval"))));
            case "AttendanceAdd": {
                if (!users.containsKey(p.get("UserID"))) {
                    return "false";
                }
                attendance.add(new Attendance(String.valueOf(nextId++), p.get("UserID"), p.get("OutletID"), day(0),
                        LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm")), p.get("Interval"),
                        p.get("ImagePath"), p.get("Lat"), p.get("Long"), "0"));
                return "true";
            }
            case "PendingAttendanceApproval":
                return attendance.stream().filter(a -> a.status.equals("0")
                        && users.get(a.userId).leader().equals(p.get("UserID"))).map(a -> row("PendingAttendance",
                        "Date", a.date, "Time", a.time, "ProfileImage", users.get(a.userId).image(), "FullName",
                        users.get(a.userId).name(), "Outlet", outletName(a.outletId), "AttendanceImage", a.image,
                        "CandidateAttendenceid", a.id)).collect(Collectors.joining());
            case "GetAttendanceImage": {
                Attendance a = attendanceById(p.get("AttendanceID"));
                return a == null ? "" : row("PendingAttendance", "AttendanceImage", a.image,
                        "ProfileImage", users.get(a.userId).image());
            }
            case "AttendanceApproval":
            case "AttendanceReject": {
                Attendance a = attendanceById(p.get("CandidateAttendanceID"));
                if (a == null || !a.status.equals("0")) {
                    return "false";
                }
                a.status = method.equals("AttendanceApproval") ? "1" : "2";
                return "true";
            }
            case "AttendanceNotify": {
                StringBuilder sb = new StringBuilder();
                for (Attendance a : attendance) {
                    if (a.userId.equals(p.get("UserID")) && !a.status.equals("0") && !a.reported) {
                        a.reported = true;
                        sb.append(row("PendingAttendance", "Date", a.date, "Interval", a.interval, "Status", a.status));
                    }
                }
                return sb.toString();
            }
            case "TLDashBoard":
            case "EmployeeDashBoard": {
                List<User> scope = method.equals("TLDashBoard") ? team(p.get("UserID")) : List.of(users.get(p.get("UserID")));
                boolean maintenance = p.get("dashboardID").equals("2");
                StringBuilder sb = new StringBuilder();
                figures(scope, p.get("dashboardID"), p.get("Fdate"), p.get("Todate")).forEach((region, v) -> sb.append(
                        maintenance ? row("Dashboard", "name", region, "val1", v[0], "val2", v[1], "val3", v[2],
                                "val4", v[3], "val5", v[2] - v[3])
                                : row("Dashboard", "name", region, "val1", v[0], "val2", v[1], "val3", v[2])));
                return sb.toString();
            }
            case "ViewDashboard": {
                User u = users.get(p.get("UserID"));
                List<User> scope = u.role().equals("1") ? team(u.id()) : List.of(u);
                StringBuilder sb = new StringBuilder();
                figures(scope, p.get("dashboardID"), "", "99999999").forEach((region, v) ->
                        sb.append(row("Dashboard", "name", region, "qty", v[0])));
                return sb.toString();
            }
            case "GetFitterMaintenacePlan":
                return plans.values().stream().filter(pl -> pl.userId.equals(p.get("UserID")))
                        .sorted(Comparator.comparing((Plan pl) -> pl.date))
                        .skip((long) Integer.parseInt(p.get("index")) * PAGE).limit(PAGE).map(pl -> {
                            Outlet o = outlets.get(pl.outletId);
                            return row("MaintenanceOutlet", "MaintenanceID", pl.id, "OutletID", o.id(), "OutletName",
                                    o.name(), "OutletCode", o.code(), "Status", !pl.jobCard.isEmpty(), "location",
                                    o.location(), "Format", o.format(), "gsbimage", o.image(), "PlanDate", pl.date);
                        }).collect(Collectors.joining());
            case "GetMaintenanceGSBImage":
                return plan == null || plan.gsbImage == null ? found(null) : row("MaintenanceOutlet", "Status", "true",
                        "gsbimage", plan.gsbImage, "PlanDate", plan.date, "longitude", plan.gsbLong, "lat", plan.gsbLat);
            case "MaintenanceGSBImageAdd":
                if (plan == null) {
                    return "false";
                }
                plan.gsbImage = p.get("GSBImagePath");
                plan.gsbLat = p.get("Lat");
                plan.gsbLong = p.get("Long");
                return "true";
            case "GetMaintenanceBeforeImage":
                return plan == null || plan.beforeId == null ? found(null) : row("MaintenanceOutlet", "Status", "true",
                        "gsbimage", plan.beforeImage, "ProductName", plan.remark, "MaintenanceElementDetailID", plan.beforeId);
            case "MaintenanceBeforeImageAdd":
                // From the Before Image page (BeforeImagePath) or the After Image page (AfterImagePath).
                if (plan == null || (!p.containsKey("BeforeImagePath") && plan.beforeId == null)) {
                    return "0";
                }
                if (p.containsKey("BeforeImagePath")) {
                    plan.beforeId = plan.beforeId == null ? String.valueOf(nextId++) : plan.beforeId;
                    plan.beforeImage = p.get("BeforeImagePath");
                    plan.remark = p.get("Name");
                } else {
                    plan.afterImage = p.get("AfterImagePath");
                }
                return plan.beforeId;
            case "GetMaintenanceAfterImage":
                return found(plan == null ? null : plan.afterImage);
            case "CheckMaintenanceElement": {
                Plan visit = planByBeforeId(p.get("MaitenanceElementDetailID"));
                return visit == null ? "" : visit.elements.stream().map(e -> {
                    Item item = items.get(e.rectId);
                    return row("MaintenanceOutlet", "Status", "0".equals(e.deployed), "Quantity", e.qty,
                            "MaintenanceDetailsID", e.id, "AreaRectName", areas.get(item.areaId()).name(),
                            "RectName", item.name(), "Unit", item.unit(), "compstatus", e.complete() ? "1" : "0");
                }).collect(Collectors.joining());
            }
            case "MaintenanceElementAdd": {
                Plan visit = planByBeforeId(p.get("MaintenanceElementID"));
                if (visit == null || !items.containsKey(p.get("RectificationID"))) {
                    return "0";
                }
                Element e = new Element(String.valueOf(nextId++), p.get("RectificationID"), p.get("Qty"));
                visit.elements.add(e);
                return e.id;
            }
            case "GetMaintenanceElementBeforeImage":
            case "GetMaintenanceElementAfterImage": {
                Element e = element(p.get("MaintenanceDetailID"));
                return found(e == null ? null : method.contains("Before") ? e.beforeImage : e.afterImage);
            }
            case "MaintenanceElementBeforeImageAdd":
            case "MaintenanceElementAfterImageAdd":
            case "MaintenanceElementDeployedStatus": {
                Element e = element(p.get("MaintenanceDetailID"));
                if (e == null) {
                    return "false";
                }
                if (method.equals("MaintenanceElementDeployedStatus")) {
                    e.deployed = p.get("Status");
                } else if (method.contains("Before")) {
                    e.beforeImage = p.get("BeforeImagePath");
                } else {
                    e.afterImage = p.get("AfterImagePath");
                }
                return "true";
            }
            case "GetMaintenanceJobCard":
                return plan == null || plan.jobCard.isEmpty() ? found(null)
                        : "<MaintenanceOutlet><Status>true</Status><JobCardImage>" + plan.jobCard.stream()
                        .map(s -> "<string>" + esc(s) + "</string>").collect(Collectors.joining())
                        + "</JobCardImage></MaintenanceOutlet>";
            case "MaintenanceJobCardAdd": {
                Plan visit = plans.get(p.get("MainitenanceID"));
                if (visit == null) {
                    return "false";
                }
                visit.jobCard = List.of(p.get("JobCardImage").split("\\*"));
                return "true";
            }
            case "AreaOfrectification":
                return areas.values().stream().filter(a -> contains(a.name(), p.get("name"))).map(a ->
                        row("AreaRectificationAuto", "AreaRectID", a.id(), "AreaRectName", a.name()))
                        .collect(Collectors.joining());
            case "RectificationItem":
                return items.values().stream().filter(i -> i.areaId().equals(p.get("ID")) && contains(i.name(), p.get("name")))
                        .map(i -> row("AreaRectificationAuto", "RectID", i.id(), "RectName", i.name(), "UnitName", i.unit()))
                        .collect(Collectors.joining());
            default:
                throw new IllegalArgumentException("Unknown method: " + method);
        }
    }
}
