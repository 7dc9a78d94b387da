/*
 * Stand-in for the RMap server, which can't be had here: a small working replacement on
 * loopback that keeps items in memory and follows the protocol of ../shared/DESIGN.md.
 *   GET  /{userId}/{type}  -> {"items":[ITEM + "rm:id", ...]}
 *   POST /_bulk            -> insert and update lines; {"inserted":N,"updated":N,"errors":[...]}
 * Usage: RMapServer PORT
 */
package rmap;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class RMapServer
{
	static class Item
	{
		String userId;
		String type;
		JsonObject data;
	}

	private Map<String,Item> m_items = new LinkedHashMap<>();
	private int lastId = 0;

	public static void main(String[] args) throws IOException
	{
		HttpServer server = start(Integer.parseInt(args[0]));
		System.out.println("RMap server stand-in: http://127.0.0.1:"+server.getAddress().getPort());
	}

	/**
	 * Starts a server with no items on the loopback port (0: any free port).
	 */
	public static HttpServer start(int port) throws IOException
	{
		RMapServer rmap = new RMapServer();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),port),0);
		server.createContext("/",rmap::handle);
		server.start();
		return server;
	}

	private synchronized void handle(HttpExchange ex) throws IOException
	{
		String[] path = ex.getRequestURI().getPath().substring(1).split("/");
		JsonObject answer;
		if (ex.getRequestMethod().equals("POST") && path.length==1 && path[0].equals("_bulk"))
			answer = bulk(new String(ex.getRequestBody().readAllBytes(),StandardCharsets.UTF_8));
		else if (ex.getRequestMethod().equals("GET") && path.length==2)
		{
			JsonArrayBuilder items = Json.createArrayBuilder();
			for (Map.Entry<String,Item> e : m_items.entrySet())
				if (e.getValue().userId.equals(path[0]) && e.getValue().type.equals(path[1]))
					items.add(Json.createObjectBuilder(e.getValue().data).add("rm:id",e.getKey()));
			answer = Json.createObjectBuilder().add("items",items).build();
		}
		else
		{
			ex.sendResponseHeaders(404,-1);
			ex.close();
			return;
		}
		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type","application/json");
		ex.sendResponseHeaders(200,body.length);
		try (OutputStream out = ex.getResponseBody()) { out.write(body); }
	}

	private JsonObject bulk(String body)
	{
		int inserted = 0, updated = 0, line = 0;
		JsonArrayBuilder errors = Json.createArrayBuilder();
		for (String text : body.split("\n"))
		{
			line++;
			if (text.isBlank()) continue;
			try
			{
				JsonObject request = Json.createReader(new StringReader(text)).readObject();
				if (request.containsKey("insert"))
				{
					JsonObject header = request.getJsonObject("insert");
					Item item = new Item();
					item.userId = header.getString("id");
					item.type = header.getString("type");
					item.data = request.getJsonObject(request.containsKey("force")?"force":"similar_merge");
					if (item.data==null) throw new IllegalArgumentException("no similar_merge or force data");
					m_items.put(String.valueOf(++lastId),item);
					inserted++;
				}
				else if (request.containsKey("update"))
				{
					JsonObject header = request.getJsonObject("update");
					Item item = m_items.get(header.getString("id"));
					if (item==null || !item.type.equals(header.getString("type")))
						throw new IllegalArgumentException("unknown id "+header.getString("id")+" of "+header.getString("type"));
					JsonObjectBuilder data = Json.createObjectBuilder(item.data);
					request.getJsonObject("merge").forEach(data::add);
					item.data = data.build();
					updated++;
				}
				else throw new IllegalArgumentException("neither insert nor update");
			}
			catch (RuntimeException ex)
			{
				errors.add(Json.createObjectBuilder().add("line",line).add("message",String.valueOf(ex.getMessage())));
			}
		}
		return Json.createObjectBuilder().add("inserted",inserted).add("updated",updated).add("errors",errors).build();
	}
}
