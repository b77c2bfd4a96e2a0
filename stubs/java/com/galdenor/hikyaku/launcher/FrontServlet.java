/*
 * Stand-in for the missing CMS framework's front: /login?userId=u signs a sample user in (no
 * password: sign-in is not rebuilt); /sns/<ui|commonUi|managerUi>/<Class> runs that screen class
 * on the request's fields and answers the message as JSON, or an ExcelDoc work buffer as the
 * workbook file.
 */
package com.galdenor.hikyaku.launcher;

import com.galdenor.hikyaku.dataobject.CommonMessage;
import com.galdenor.hikyaku.dataobject.MultiCommonMessage;
import com.galdenor.hikyaku.report.excel2003.ExcelDoc;
import com.galdenor.hikyaku.security.SecurityCheckUtils;
import com.galdenor.hikyaku.security.dto.UserDto;
import com.galdenor.hikyaku.ui.ProcessBase;
import com.galdenor.hikyaku.ui.StandardListProcess;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.Part;

public class FrontServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	private static final String SYS_ID = "sns";
	private static final String SCREENS = "com.galdenor.hikyakucms.sample.sns.";

	/**
	 * Overriding service replaces HttpServlet's dispatch by HTTP method, so GET, POST, HEAD and
	 * every other method take this same path, and doGet, doPost and the rest are never reached.
	 */
	@Override
	protected void service(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		req.setCharacterEncoding("UTF-8");
		try {
			String[] path = String.valueOf(req.getPathInfo()).split("/");
			if (path.length == 2 && "login".equals(path[1])) {
				login(req, res);
			} else if (path.length == 4 && "sns".equals(path[1]) && path[2].matches("ui|commonUi|managerUi")) {
				screen(req, res, path[2] + "." + path[3]);
			} else {
				answer(res, HttpServletResponse.SC_NOT_FOUND, error("no such screen"));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			answer(res, HttpServletResponse.SC_INTERNAL_SERVER_ERROR, error(String.valueOf(ex)));
		}
	}

	private void login(HttpServletRequest req, HttpServletResponse res) throws Exception {
		String uid = String.valueOf(req.getParameter("userId"));
		UserDto ud = new SecurityCheckUtils().getUserInf(uid, uid);
		if (ud.isNotFound()) {
			answer(res, HttpServletResponse.SC_FORBIDDEN, error("unknown user " + uid));
			return;
		}
		req.getSession(true).setAttribute(ProcessBase.USER_INF, ud);
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		out.put("userId", ud.getItemValue(0));
		out.put("userName", ud.getItemValue(2));
		answer(res, HttpServletResponse.SC_OK, out);
	}

	private void screen(HttpServletRequest req, HttpServletResponse res, String name) throws Exception {
		HttpSession session = req.getSession(false);
		if (session == null || session.getAttribute(ProcessBase.USER_INF) == null) {
			answer(res, HttpServletResponse.SC_UNAUTHORIZED, error("not signed in"));
			return;
		}
		Class<?> cls = Class.forName(SCREENS + name);
		if (!ProcessBase.class.isAssignableFrom(cls)) {
			answer(res, HttpServletResponse.SC_NOT_FOUND, error("no such screen"));
			return;
		}
		CommonMessage msg = message(req);
		ProcessBase pb = (ProcessBase) cls.getDeclaredConstructor().newInstance();
		pb.setSysId(SYS_ID);
		pb.setSession(session);
		pb.setSaveObj(session.getAttribute(StandardListProcess.KEYLIST));
		pb.setAction(msg.getReqStr("act"));
		msg = pb.exec(msg);
		if (msg.getWorkBuff() instanceof ExcelDoc) {
			res.setContentType("application/vnd.ms-excel");
			res.setHeader("Content-Disposition", "attachment; filename=\"" + cls.getSimpleName() + ".xml\"");
			((ExcelDoc) msg.getWorkBuff()).write(res.getOutputStream());
			return;
		}
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		out.put("status", msg.getErrorStatus().name());
		out.put("resMsg", msg.getResMsgs());
		out.put("list", msg.getResList());
		out.put("workBuff", msg.getWorkBuff());
		answer(res, HttpServletResponse.SC_OK, out);
	}

	/** The request's fields; a multipart request's file goes to a temporary file. */
	private CommonMessage message(HttpServletRequest req) throws Exception {
		CommonMessage msg = new CommonMessage();
		String ctype = req.getContentType();
		if (ctype != null && ctype.startsWith("multipart/")) {
			Part file = null;
			for (Part p : req.getParts()) {
				if (p.getSubmittedFileName() != null) file = p;
			}
			if (file != null) {
				File tmp = File.createTempFile("upload", ".tmp");
				Files.copy(file.getInputStream(), tmp.toPath(), StandardCopyOption.REPLACE_EXISTING);
				msg = new MultiCommonMessage(tmp.getAbsolutePath(), file.getSubmittedFileName(),
						file.getContentType(), file.getSize());
			}
		}
		for (Map.Entry<String, String[]> e : req.getParameterMap().entrySet()) {
			msg.setReq(e.getKey(), e.getValue());
		}
		return msg;
	}

	private static Map<String, Object> error(String text) {
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		out.put("error", text);
		return out;
	}

	private static void answer(HttpServletResponse res, int status, Object body) throws IOException {
		res.setStatus(status);
		res.setContentType("application/json; charset=UTF-8");
		res.getOutputStream().write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
	}
}
