/*
 * Stand-in for the missing CMS framework's host: starts embedded Jetty on localhost with the one
 * servlet that stands in for the CMS front (FrontServlet).
 */
package com.galdenor.hikyaku.launcher;

import javax.servlet.MultipartConfigElement;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

public class Launcher {

	/** Starts the server on localhost:port (0 picks a free port) and returns it running. */
	public static Server start(int port) throws Exception {
		Server server = new Server();
		ServerConnector con = new ServerConnector(server);
		con.setHost("localhost");
		con.setPort(port);
		server.addConnector(con);
		ServletContextHandler ctx = new ServletContextHandler(ServletContextHandler.SESSIONS);
		ServletHolder holder = new ServletHolder(new FrontServlet());
		holder.getRegistration().setMultipartConfig(
				new MultipartConfigElement(System.getProperty("java.io.tmpdir")));
		ctx.addServlet(holder, "/*");
		server.setHandler(ctx);
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		Server server = start(Integer.getInteger("port", 8080));
		System.out.println("SNS sample on http://localhost:" + server.getURI().getPort() + "/");
		server.join();
	}
}
