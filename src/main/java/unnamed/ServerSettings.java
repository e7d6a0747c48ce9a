/*
 * Keeps a server IP, a port and an on/off flag, edits them in an LCDUI form, and stores them in
 * the "Private" record as a boolean, a UTF string and an int. One shared instance comes from
 * getInstance. loadSettings copies the stored record into the fields and the form. The save
 * command writes the form back, then reloads it so the fields and the form agree.
 */
package unnamed;

import com.silvershield.onepiece.GameMidlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

/**
 * Lớp lưu thông tin server (máy)
 */
public final class ServerSettings implements CommandListener {
	/**
	 * These defaults stay in effect until loadSettings finds a stored record.
	 */
	public boolean enabled = false;
	public String ip = "abc";
	public int port = 123;
	public ChoiceGroup choice;
	private static ServerSettings instance;

	public Form form = new Form("Thiết lập IP-PORT");
	public Display display;
	private Command saveCommand;
	private Command cancelCommand;
	private TextField portField;
	private TextField ipField;

	static {
		Static.regClass(26);
		cinitclone();
	}
	public ServerSettings() {
		this.display = Display.getDisplay(GameMidlet.midlet);
		this.saveCommand = new Command("Lưu", Command.OK, 0);
		this.cancelCommand = new Command("Huỷ", Command.CANCEL, 1);
		this.form.addCommand(this.saveCommand);
		this.form.addCommand(this.cancelCommand);

		// The fields are seeded from ip and port here, and loadSettings sets them to what it reads.
		ipField = new TextField("IP: ", ip, 50, TextField.ANY);
		portField = new TextField("Port: ", String.valueOf(port), 50, TextField.NUMERIC);
		// A multiple-choice group with a single entry acts as a checkbox, and its index 0 carries
		// the enabled flag.
		choice = new ChoiceGroup(null, ChoiceGroup.MULTIPLE, new String[]{
			"Sử dụng"
		}, null);
		this.form.append(choice);
		this.form.append(ipField);
		this.form.append(portField);
		this.form.setCommandListener(this);
	}

	/**
	 * The instance is created on the first call. clears drops it, so the next call builds a fresh
	 * form back at the defaults.
	 */
	public static ServerSettings getInstance() {
		if (instance == null) {
			instance = new ServerSettings();
		}
		return instance;
	}

	/**
	 * Lấy thông tin từ record-store
	 */
	public final void loadSettings() {
		// Đọc record
		byte [] first = Timer.readRecord("Private");
		// Không có record
		if (first == null) return;
		// Chuyển về stream dữ liệu
		ByteArrayInputStream bas = new ByteArrayInputStream(first);
		DataInputStream in = new DataInputStream(bas);

		try {
			// The read order must match the write order in commandAction. If a read fails partway,
			// the fields already read keep their new values.
			enabled = in.readBoolean();
			ip = in.readUTF();
			port = in.readInt();
			// The form shows what was read, so a save that retypes nothing keeps it
			ipField.setString(ip);
			portField.setString(String.valueOf(port));
			choice.setSelectedIndex(0, enabled);
			in.close();
		} catch (Exception e) {
			Notices.show("Lỗi đọc IP-PORT. Hãy kiểm tra lại");
		}
	}

	/**
	 * Kết quả của việc chọn command
	 */
	public final void commandAction(Command command, Displayable displayable) {
		if (command == saveCommand) {
			// If either field is empty, both are reset, so "abc" and port 123 are written
			// together.
			if (ipField.getString().length() == 0 || portField.getString().length() == 0) {
				ipField.setString("abc");
				portField.setString("123");
			}
			ByteArrayOutputStream bas = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bas);
			try {
				out.writeBoolean(choice.isSelected(0));
				out.writeUTF(ipField.getString());
				// If parseInt throws, saveRecord is skipped and the old record stays.
				out.writeInt(Integer.parseInt(portField.getString()));
				// Lưu vào record và đóng stream lại
				Timer.saveRecord("Private", bas.toByteArray());
				out.close();
			} catch (Exception e) {
				Notices.show("Lỗi lưu IP-PORT. Hãy kiểm tra lại");
			}
			// Reloading copies the stored values back into the fields and the form. After a failed
			// save this restores the previous record, unless none exists.
			loadSettings();
			display.setCurrent(GameMidlet.previousScreen);
		} else if (command == cancelCommand) {
			display.setCurrent(GameMidlet.previousScreen);
		}
	}
	public static void showList(ObjectList list) {}
	public static void cinitclone() {
	}
	public static void clears() {
		instance = null;
	}
}
