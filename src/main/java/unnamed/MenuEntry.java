/*
 * Holds one row of the game's message and menu lists and turns incoming notices into such rows.
 * The static post either sends a notice straight to the main screen, when Settings allows that for
 * types 0, 1, 3 and 4, or folds it into an entry. That entry is matched by text and type in
 * Resources.messages, created if absent and then listed in Inbox. activate later builds the option
 * menu that fits the entry's type. findById and findByTextAndType scan lists in order and return
 * the first match or null.
 */
package unnamed;

import com.silvershield.onepiece.GameMidlet;

public class MenuEntry {
  public short fromId;
  public short flags;
  public String text;
  public String title = "";
  private String key; // caption of the menu opened for this entry
  public String target;
  public String subtitle;
  public int messageId;
  public int timestamp;
  public int red;
  public int green;
  public int blue;
  public int channelId;
  public int width;
  public int height;
  public int count;
  public byte kind = 0;
  public byte priority = -1;
  public byte type;
  public byte state;
  public byte category;
  public byte subtype;
  public byte status = -1;
  public short x;
  public short y;
  public short z;
  public boolean pending = false;
  public boolean unread = false;
  public int retryCount = 0;
  public int lastError = 0;
  public Sprite owner;
  public String label;
  public byte level;
  public byte rank;
  public byte mode;
  public Channel channel;
  // The strip of a row of the stat list (level, kind, rank), where the others have channel
  public Channel stats;
  public Contact contact;
  // Id of the row's sender or owner
  public int id;

  /**
   * Red and green start at 0, but blue starts at -1 until setColor is called; the other fields
   * keep their declared defaults.
   */
  public MenuEntry(final int messageId) {
    this.messageId = messageId;
    this.blue = -1;
  }

  public final void setPosition(final short x, final short y, final short z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  /**
   * Position taken from this row's building.
   */
  public final void tick(final int x, final int y, final int z) {
    // Each value is narrowed to short, so anything outside -32768..32767 wraps; for example 40000
    // is stored as -25536.
    setPosition((short) x, (short) y, (short) z);
  }

  public final void setContent(final String text, final short fromId, final byte kind, final byte flags) {
    this.text = text;
    this.fromId = fromId;
    this.kind = kind;
    this.flags = flags;
  }

  public final void setColor(final int red, final int green, final int blue) {
    this.red = red;
    this.green = green;
    this.blue = blue;
  }

  /**
   * Types 0, 1, 4 and 3 are first offered to the main screen, each checked against its own
   * Settings slot (2, 3, 4 and 5) and suffixed with the matching prefix and the current time. When
   * that slot is allowed the notice ends there, with no entry and no Clock.refresh. Otherwise, and
   * for every other type, the notice creates or updates an entry.
   */
  public static void post(final int messageId, final byte type, 
                          final String text, final String title, final int srcType, final int subtype) {
    boolean handled = false;

    if (type == 0) {
      if (Settings.isAllowed(2, "")) {
    	GameState.mainScreen.addEntry(Labels.defaultTitle, "",
                text + Labels.prefixes[2] + GameState.currentTime() + "\n",
            (byte) 1, false);
        handled = true;
      }
    } else if (type == 1) {
      if (Settings.isAllowed(3, "")) {
    	GameState.mainScreen.addEntry(Labels.defaultTitle, "",
                text + Labels.prefixes[3] + GameState.currentTime() + "\n",
            (byte) 1, false);
        handled = true;
      }
    } else if (type == 4) {
      if (Settings.isAllowed(4, "")) {
    	GameState.mainScreen.addEntry(Labels.defaultTitle, "",
                text + Labels.prefixes[4] + GameState.currentTime() + "\n",
            (byte) 1, false);
        handled = true;
      }
    } else if (type == 3) {
      if (Settings.isAllowed(5, "")) {
    	GameState.mainScreen.addEntry(Labels.defaultTitle, "",
                text + Labels.prefixes[5] + GameState.currentTime() + "\n",
            (byte) 1, false);
        handled = true;
      }
    }

    if (handled) {
      return;
    }

    // An existing entry is matched on text plus type, so repeated posts from the same sender and
    // type update one entry instead of adding a new one; messageId is only taken from the first
    // post. A type 5 entry keeps the placeholder as its text, so type 5 posts share one entry.
    MenuEntry entry = findByTextAndType(type == 5 ? Labels.placeholderText : text, type);
    // isNew decides whether the entry is added to Inbox and Resources.messages, so an updated
    // entry is not listed a second time by this method.
    boolean isNew = false;
    if (entry == null) {
      entry = new Message(messageId);
      isNew = true;
    }

    // These fields are overwritten on every post, including title and channelId, which activate
    // later reads to build type 3 captions.
    entry.type = type;
    entry.text = text;
    entry.pending = true;
    entry.title = title;
    entry.channelId = srcType;

    // Each type maps to a fixed state; types 1 and 5 share state 2.
    if (entry.type == 0) {
      entry.state = 1;
      if (isNew) {
        Inbox.add(entry);
      }
    } else if (entry.type == 1) {
      entry.state = 2;
      if (isNew) {
        Inbox.add(entry);
      }
    } else if (entry.type == 2) {
      // A type 2 entry is marked pending, and added to Inbox, only when its text differs from
      // Labels.unknownName and title is non-empty. Otherwise it stays not pending and, if new,
      // still goes into Resources.messages but not into Inbox.
      entry.state = 0;
      entry.pending = false;
      if (text.compareTo(Labels.unknownName) != 0 && title.length() > 0) {
        if (isNew) {
          Inbox.add(entry);
        }
        entry.pending = true;
      }
    } else if (entry.type == 3) {
      entry.state = 3;
      entry.subtype = (byte) subtype;
      if (isNew) {
        Inbox.add(entry);
      }
    } else if (entry.type == 4) {
      entry.state = 4;
      if (isNew) {
        Inbox.add(entry);
      }
    } else if (entry.type == 5) {
      entry.state = 2;
      // key joins text and title into the caption that activate opens for type 5. title holds text
      // cut to its first 15 characters when it is longer than 16: a 20-character name becomes 15
      // characters, while a 16-character one is kept whole.
      entry.key = new StringBuffer(String.valueOf(text)).append(title).toString();
      entry.title = text;
      if (entry.title.length() > 16) {
        entry.title = entry.title.substring(0, 15);
      }
      entry.text = Labels.placeholderText;
      if (isNew) {
        Inbox.add(entry);
      }
    } else if (entry.type == 6) {
      entry.state = 5;
      if (isNew) {
        Inbox.add(entry);
      }
    } else if (entry.type == 7) {
      entry.state = 6;
      entry.subtype = (byte) subtype;
      if (isNew) {
        Inbox.add(entry);
      }
    }

    // Types outside 0..7 set no state and skip Inbox, yet a new entry of such a type is still
    // stored here.
    if (isNew) {
      Resources.messages.add(entry);
    }
    Clock.refresh();
  }

  /**
   * Scans list in order and returns the first entry whose messageId matches, or null. Every item
   * must be a MenuEntry, or the cast throws ClassCastException.
   */
  public static MenuEntry findById(final int messageId, final ObjectList list) {
    for (int i = 0; i < list.size(); i++) {
      final MenuEntry entry;
      if ((entry = (MenuEntry) list.getItem(i)).messageId == messageId) {
        return entry;
      }
    }
    return null;
  }

  // Another name for activate, as the inbox tools call it
  public final void refreshView() {
    activate();
  }

  public final void activate() {
    // pending is cleared before Clock.refresh, so that refresh already runs with the entry no
    // longer pending.
    if (pending) {
      pending = false;
    }
    Clock.refresh();
    ObjectList menu = new ObjectList();
    switch (type) {
      case 0:
        menu.add(GameState.menuItems.optionA);
        menu.add(GameState.menuItems.optionC);
        GameState.openMenu(new StringBuffer(String.valueOf(text)).append(" ").append(Labels.menuSuffix0).toString(),
            menu, true);
        return;
      case 1:
        menu.add(GameState.menuItems.optionB);
        menu.add(GameState.menuItems.optionC);
        GameState.openMenu(new StringBuffer(String.valueOf(text)).append(Labels.menuSuffix1).toString(), menu, true);
        return;
      case 2:
        // While the main menu is the current screen, a type 2 entry opens nothing. Otherwise a
        // known sender gets its menu when GameScreen is not busy. An unknown sender, or a busy
        // screen, instead adds an entry for text to the main screen and shows the main menu.
        if (GameRoot.screen != Clock.mainMenu) {
          if (!GameScreen.busy && text.compareTo(Labels.unknownName) != 0) {
            menu.add(GameState.menuItems.optionG);
            menu.add(GameState.menuItems.optionC);
            GameState.openMenu(new StringBuffer(String.valueOf(Labels.menuPrefix2)).append(" ").append(text).toString(),
                menu, true);
            return;
          } else {
        	GameState.mainScreen.addEntry(text, "",
                "", (byte) 0, true);
        	Clock.mainMenu.show(GameRoot.screen);
            return;
          }
        }
        break;
      case 3:
        menu.add(ToolPanel.pagesButton);
        menu.add(GameState.menuItems.optionF);
        menu.add(GameState.menuItems.optionC);
        String caption;
        // subtype, which post stores for types 3 and 7, picks the caption format. Both formats
        // receive text and channelId, the srcType that was given to post.
        if (subtype == 1) {
          caption = GameMidlet.format(Labels.titleWithAmount, 
              new String[] {text, new StringBuffer().append(channelId).toString()});
        } else {
          caption = GameMidlet.format(Labels.titleWithoutAmount, 
              new String[] {text, new StringBuffer().append(channelId).toString()});
        }
        GameState.openMenu(caption, menu, true);
        return;
      case 4:
        menu.add(GameState.menuItems.optionD);
        menu.add(GameState.menuItems.optionC);
        GameState.openMenu(new StringBuffer(String.valueOf(text)).append(" ").append(Labels.menuSuffix4).toString(),
            menu, true);
        return;
      case 5:
        menu.add(GameState.menuItems.optionE);
        menu.add(GameState.menuItems.optionC);
        // Uses key rather than text, because post replaced the text of a type 5 entry with the
        // placeholder.
        GameState.openMenu(key, menu, true);
        return;
      case 6:
        menu.add(GameState.menuItems.optionH);
        menu.add(GameState.menuItems.optionC);
        GameState.openMenu(new StringBuffer(String.valueOf(text)).append(Labels.menuSuffix6).toString(), menu, true);
        return;
      case 7:
        menu.add(GameState.menuItems.optionI);
        menu.add(GameState.menuItems.optionJ);
        GameState.openMenu(new StringBuffer(String.valueOf(text)).append(Labels.menuSuffix7).toString(), menu, true);
        return;
      case 8:
        menu.add(GameState.menuItems.optionK);
        menu.add(GameState.menuItems.optionC);
        // post never assigns a state for type 8, and this is the only case here that passes false
        // as the last argument of openMenu.
        GameState.openMenu(new StringBuffer(String.valueOf(text)).append(Labels.menuSuffix8).toString(), menu, false);
        break;
      default:
        break;
    }
  }

  /**
   * compareTo makes the match exact and case-sensitive, and the type must be equal too. The first
   * match in Resources.messages is returned, or null when there is none.
   */
  public static MenuEntry findByTextAndType(final String text, final byte type) {
    for (int i = 0; i < Resources.messages.size(); i++) {
      final MenuEntry entry;
      if ((entry = (MenuEntry) Resources.messages.getItem(i)).text.compareTo(text) == 0 && entry.type == type) {
        return entry;
      }
    }
    return null;
  }

  /**
   * Only types 0 to 2 have their own label; any other value, such as 3 or 7, falls back to
   * typeLabel3.
   */
  public static String typeLabel(final byte type) {
    if (type == 0) {
      return Labels.typeLabel0;
    }
    if (type == 1) {
      return Labels.typeLabel1;
    }
    if (type == 2) {
      return Labels.typeLabel2;
    }
    return Labels.typeLabel3;
  }
}
