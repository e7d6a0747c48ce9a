/*
 * Shows a result panel with a centred animated picture, two buttons and a list of effect sprites:
 * update advances everything by one tick and paint redraws it. In state 0 the idle frames loop and
 * the buttons take input. setResult with kind 16 or 17 switches to state 1, where update grows a
 * series of layer sizes from animTick and paint turns them into image regions; near the end
 * effects are spawned, and at the end the screen returns to state 0, rereads the dish and posts
 * the stored message. Button 1 instead enters state 2, an 80-tick pause with no input. animTick is
 * shared by update and paint and indexes idleFrames or spinFrames by state.
 */
package unnamed;

public final class ResultScreen extends BaseScreen {
   // sprite row of Draw.images[6] for each tick of the idle animation
   private int[] idleFrames = new int[] {0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2};
   // sprite row of Draw.images[6] for each tick of the result animation
   private int[] spinFrames = new int[] {
      0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2,
      0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2,
      0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2,
      1, 1, 1, 1, 1, 2, 2, 2, 2,
      0, 0, 0, 0, 1, 1, 1, 2, 2, 2,
      0, 0, 1, 1, 2, 2,
      0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2,
      0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2,
      0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2,
      0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2};
   /**
    * Button with id 1, which sends message 15; in the compact layout this field holds its wrapped
    * form, and setResult clears its selection.
    */
   private MenuButton rightButton;
   /**
    * 0 is idle with live buttons, 1 is the result animation over spinFrames, 2 is the pause after
    * button 1; update and paint treat every state other than 1 as idle for the sprite frames.
    */
   private int state = 0;
   /**
    * Ticks since the current animation started; update increments it before recomputing, so it is
    * 1 on the first state-1 update after setResult.
    */
   private int animTick;
   /**
    * Text from setResult, handed to Clock.setMessage only when a state-1 animation reaches its
    * end.
    */
   private String message = "";
   /**
    * Item "7" of the game state, kept only while its type is 1; read in the constructor and again
    * at the end of each animation, and shown as points and level in paint.
    */
   private Dish dish;
   /**
    * Vertical offset added to the panel centre for the animated picture: 10 in the full layout, 22
    * in the compact one.
    */
   private int topPad = 0;
   public static ResultScreen instance;
   /**
    * Side, in pixels, of the square shown in each 55-pixel quadrant of images[1]; update sets each
    * from animTick with a later start tick, and paint draws a quadrant only while its value is
    * positive.
    */
   private int topLeftSweep;
   private int topRightSweep;
   private int bottomRightSweep;
   private int bottomLeftSweep;
   /**
    * Rows shown of the 90-pixel images[2], a top-down wipe capped at 90.
    */
   private int bandHeight;
   /**
    * Side of the top-left square of images[3], capped at 63; edgeLength then adds the final
    * 2-pixel column and row so the 64-pixel image is complete.
    */
   private int squareSize;
   private int edgeLength;
   /**
    * Sides of the four 32-pixel quadrants revealed from images[4], each capped at 32.
    */
   private int innerTop;
   private int innerLeft;
   private int innerBottom;
   private int innerRight;
   // Panel in the middle of the screen, its buttons, and the running effects
   private int panelX;
   private int panelY;
   private int panelWidth;
   private int panelHeight;
   private ObjectList buttons;
   private MenuButton leftButton;
   /**
    * Updates spent in state 2; reaching 80 returns to state 0.
    */
   private int stateTimer;
   /**
    * Set only by setResult and only to 16 or 17, so in state 1 it always holds one of these; it
    * picks the closing effects.
    */
   private byte kind;
   /**
    * Effect sprites; each update advances them and removes those marked dead.
    */
   private ObjectList widgets = new ObjectList();

   public ResultScreen() {
      this.animTick = 0;
      this.topLeftSweep = 0;
      this.topRightSweep = 0;
      this.bottomRightSweep = 0;
      this.bottomLeftSweep = 0;
      this.bandHeight = 0;
      this.squareSize = 0;
      this.edgeLength = 0;
      this.innerTop = 0;
      this.innerLeft = 0;
      this.innerBottom = 0;
      this.innerRight = 0;
      this.panelWidth = 150;
      panelHeight = 190 + Clock.extraHeight;
      panelX = View.centerX - this.panelWidth / 2;
      panelY = View.centerY - panelHeight / 2 - 5;
      this.topPad = 10;
      // panelY is fixed before the compact layout shrinks the height, so the panel keeps its top:
      // with centerY 160 and extraHeight 0, panelY is 60 and the compact panel spans 60 to 220.
      if (!Clock.fullLayout) {
         panelHeight -= 30;
         this.topPad += 12;
      }

      this.buttons = new ObjectList();
      this.leftButton = new MenuButton(Strings.leftLabel, 0, this);
      this.rightButton = new MenuButton(Strings.rightLabel, 1, this);
      this.buttons.add(this.leftButton);
      this.buttons.add(this.rightButton);
      // In the full layout the left button sits near the top right of the panel and the right
      // button at its bottom centre; the base class gets them as its active and selected buttons.
      if (Clock.fullLayout) {
         this.leftButton.place(panelX + this.panelWidth / 2 + 60, panelY + 20, Icons.WHITE_MARK, "");
         this.rightButton.place(panelX + this.panelWidth / 2, panelY + panelHeight - MenuButton.HEIGHT + 5, Icons.SPIN, "");
         this.activeButton = this.leftButton;
         this.selectedButton = this.rightButton;
      } else {
         // In the compact layout each button is wrapped by Draw.wrap, and the base class's
         // rightButton slot receives the wrapped left button while its leftButton slot receives
         // the wrapped right one.
         this.leftButton = Draw.wrap(this.leftButton, 2);
         this.rightButton = Draw.wrap(this.rightButton, 0);
         super.rightButton = this.leftButton;
         super.leftButton = this.rightButton;
      }

      Dish found;
      // When item "7" is missing or its type is not 1, dish stays null and paint skips the points
      // and level lines.
      if ((found = (Dish)GameRoot.state.items.get("7")) != null && found.type == 1) {
         this.dish = found;
      }

   }

   /**
    * Button 0 steps back one sub-screen, or leaves the screen when there is none. Button 1 sends
    * message 15 and starts the 80-tick wait of state 2.
    */
   public final void dispatch(int buttonId, int arg) {
      switch(buttonId) {
      case 0:
         if (this.subScreen != null) {
            // Replaces the child with its own child, dropping one level of the chain.
            this.subScreen.setSubScreen(this.subScreen.subScreen);
         } else {
            GameRoot.screen = null;
         }
         break;
      case 1:
         GameCore.getInstance().sendMessage((byte)15, (short)-1, (byte)0);
         this.state = 2;
         this.stateTimer = 0;
      }

   }

   public final void paint(Graphics ctx) {
      // The child screen is painted first so this screen's panel and picture draw over it.
      if (this.subScreen != null) {
         this.subScreen.paint(ctx);
      }

      Clock.resetGraphics(ctx);
      TopBar.draw(ctx, View.centerX - 160, 3 + GameRoot.topMargin);
      Draw.drawPanel(ctx, View.centerX - this.panelWidth / 2, panelY, this.panelWidth, panelHeight, Draw.panelColor);
      Graphics canvas = ctx;
      ResultScreen screen = this;
      if (this.dish != null) {
         BaseScreen.font.drawText(canvas, Strings.pointsLabel + ": +" + screen.dish.points, screen.panelX + 10, screen.panelY + 33, 0);
         BaseScreen.font.drawText(canvas, Strings.levelLabel + screen.dish.level, screen.panelX + 10, screen.panelY + 33 + Clock.rowOffset, 0);
      }

      // Images are loaded lazily here, which also restores them after clears() drops them; every
      // later draw indexes Draw.images.
      if (Draw.images == null) {
         Draw.loadImages();
      }

      ctx.drawImage(Draw.images[7], this.panelX + this.panelWidth / 2, this.panelY + 20, 3);
      // images[0] lies under the animation and images[5], drawn after the sprite, lies over it;
      // both share the picture centre (panelX + panelWidth / 2, panelY + panelHeight / 2 +
      // topPad), called cx and cy below.
      ctx.drawImage(Draw.images[0], this.panelX + this.panelWidth / 2, this.panelY + panelHeight / 2 + this.topPad, 3);
      // State 1 draws the growing layers plus a spinFrames sprite; states 0 and 2 draw only an
      // idleFrames sprite.
      if (this.state != 0 && this.state != 2) {
         if (this.state == 1) {
            // All layers are full size by tick 110; from tick 115 they are skipped whenever
            // Clock.frame is a multiple of 3, so the finished picture blinks until the animation
            // ends.
            if (this.animTick < 115 || Clock.frame % 3 != 0) {
               if (this.topLeftSweep > 0) {
                  // Grows from the left end of the centre line, right and up: with topLeftSweep 20
                  // the source is (0, 35, 20, 20) and the destination corner is (cx - 55, cy -
                  // 20).
                  ctx.drawRegion(Draw.images[1], 0, 55 - this.topLeftSweep, this.topLeftSweep, this.topLeftSweep, 0, this.panelX + this.panelWidth / 2 - 55, this.panelY + panelHeight / 2 + this.topPad - this.topLeftSweep, 0);
               }

               // Grows from the top centre, right and down.
               if (this.topRightSweep > 0) {
                  ctx.drawRegion(Draw.images[1], 55, 0, this.topRightSweep, this.topRightSweep, 0, this.panelX + this.panelWidth / 2, this.panelY + panelHeight / 2 + this.topPad - 55, 0);
               }

               // Grows from the right end of the centre line, left and down.
               if (this.bottomRightSweep > 0) {
                  ctx.drawRegion(Draw.images[1], 110 - this.bottomRightSweep, 55, this.bottomRightSweep, this.bottomRightSweep, 0, this.panelX + this.panelWidth / 2 + 55 - this.bottomRightSweep, this.panelY + panelHeight / 2 + this.topPad, 0);
               }

               // Grows from the bottom centre, left and up, completing a clockwise sweep over the
               // 110-pixel image.
               if (this.bottomLeftSweep > 0) {
                  ctx.drawRegion(Draw.images[1], 55 - this.bottomLeftSweep, 110 - this.bottomLeftSweep, this.bottomLeftSweep, this.bottomLeftSweep, 0, this.panelX + this.panelWidth / 2 - this.bottomLeftSweep, this.panelY + panelHeight / 2 + this.topPad + 55 - this.bottomLeftSweep, 0);
               }

               if (this.bandHeight > 0) {
                  // Top rows of a 90-pixel image centred on the picture.
                  ctx.drawRegion(Draw.images[2], 0, 0, 90, this.bandHeight, 0, this.panelX + this.panelWidth / 2 - 45, this.panelY + panelHeight / 2 + this.topPad - 45, 0);
               }

               if (this.squareSize > 0) {
                  ctx.drawRegion(Draw.images[3], 0, 0, this.squareSize, this.squareSize, 0, this.panelX + this.panelWidth / 2 - 32, this.panelY + panelHeight / 2 + this.topPad - 32, 0);
               }

               if (this.edgeLength > 0) {
                  // The 2-pixel column and row at offset 62 cover the pixels that squareSize,
                  // capped at 63, does not reach.
                  ctx.drawRegion(Draw.images[3], 62, 0, 2, this.edgeLength, 0, this.panelX + this.panelWidth / 2 + 32 - 2, this.panelY + panelHeight / 2 + this.topPad - 32, 0);
                  ctx.drawRegion(Draw.images[3], 0, 62, this.edgeLength, 2, 0, this.panelX + this.panelWidth / 2 - 32, this.panelY + panelHeight / 2 + this.topPad + 32 - 2, 0);
               }

               if (this.innerTop > 0) {
                  // The four images[4] quadrants repeat the clockwise pattern on a 64-pixel image:
                  // top-left grows from the top centre, bottom-left from the left centre,
                  // bottom-right from the bottom centre and top-right from the right centre.
                  ctx.drawRegion(Draw.images[4], 32 - this.innerTop, 0, this.innerTop, this.innerTop, 0, this.panelX + this.panelWidth / 2 - this.innerTop, this.panelY + panelHeight / 2 + this.topPad - 32, 0);
               }

               if (this.innerLeft > 0) {
                  ctx.drawRegion(Draw.images[4], 0, 32, this.innerLeft, this.innerLeft, 0, this.panelX + this.panelWidth / 2 - 32, this.panelY + panelHeight / 2 + this.topPad, 0);
               }

               if (this.innerBottom > 0) {
                  ctx.drawRegion(Draw.images[4], 32, 64 - this.innerBottom, this.innerBottom, this.innerBottom, 0, this.panelX + this.panelWidth / 2, this.panelY + panelHeight / 2 + this.topPad + 32 - this.innerBottom, 0);
               }

               if (this.innerRight > 0) {
                  ctx.drawRegion(Draw.images[4], 64 - this.innerRight, 32 - this.innerRight, this.innerRight, this.innerRight, 0, this.panelX + this.panelWidth / 2 + 32 - this.innerRight, this.panelY + panelHeight / 2 + this.topPad - this.innerRight, 0);
               }
            }

            // Each sprite row is 50 pixels tall, so frame 2 reads source y 100; the sprite is
            // drawn even on the frames where the layers blink off.
            ctx.drawRegion(Draw.images[6], 0, 50 * this.spinFrames[this.animTick], 48, 50, 0, this.panelX + this.panelWidth / 2, this.panelY + panelHeight / 2 + this.topPad, 3);
         }
      } else {
         // Outside state 1, update wraps animTick at the length of idleFrames, which keeps this
         // index in range.
         ctx.drawRegion(Draw.images[6], 0, 50 * this.idleFrames[this.animTick], 48, 50, 0, this.panelX + this.panelWidth / 2, this.panelY + panelHeight / 2 + this.topPad, 3);
      }

      ctx.drawImage(Draw.images[5], this.panelX + this.panelWidth / 2, this.panelY + panelHeight / 2 + this.topPad, 3);
      Clock.draw(ctx);

      int index;
      // Effects whose slot is -1 are skipped; addEffect sets slot to its variant, which is 0 to 3
      // for every effect added here, so all of them are drawn.
      for(index = 0; index < this.widgets.size(); ++index) {
         Sprite particle = (Sprite)this.widgets.getItem(index);
         if (particle.slot != -1) {
            particle.draw(ctx);
            particle.drawAt(ctx, 0, 0);
         }
      }

      // Buttons are hidden during the animation and the pause, matching tickButtons.
      if (this.state == 0 && this.buttons != null) {
         for(index = 0; index < this.buttons.size(); ++index) {
            MenuButton button = (MenuButton)this.buttons.getItem(index);
            button.draw(ctx, button.x, button.y);
         }

      }
   }

   public final void update() {
      // The child screen is updated before this screen.
      if (this.subScreen != null) {
         this.subScreen.update();
      }

      // Buttons, keys and taps only while idle
      this.tickButtons();
      this.updateIdle();

      int index;
      Sprite particle;
      // Dead effects are removed in place; the index steps back so the element shifted into this
      // slot is not skipped.
      for(index = 0; index < this.widgets.size(); ++index) {
         (particle = (Sprite)this.widgets.getItem(index)).updateFrame();
         if (particle.dead) {
            this.widgets.remove(particle);
            --index;
         }
      }

      if (this.state == 2) {
         ++this.stateTimer;
         if (this.stateTimer >= 80) {
            this.state = 0;
         }
      }

      // animTick advances in every state; state 1 derives every layer size from it, and the other
      // states loop it over idleFrames.
      ++this.animTick;
      if (this.state != 0 && this.state != 2) {
         if (this.state == 1) {
            // Each layer grows 5 pixels per tick from its own start tick and stays zero or
            // negative, so hidden, before it: topLeftSweep is full at tick 11, topRightSweep
            // starts at 12, bottomRightSweep at 23, bottomLeftSweep at 34, bandHeight at 45
            // reaching 90 at 62, squareSize at 60, edgeLength at 73, and the inner quadrants at
            // 86, 92, 98 and 104, the last full at 110.
            this.topLeftSweep = this.animTick * 5;
            if (this.topLeftSweep > 55) {
               this.topLeftSweep = 55;
            }

            this.topRightSweep = (this.animTick - 11) * 5;
            if (this.topRightSweep > 55) {
               this.topRightSweep = 55;
            }

            this.bottomRightSweep = (this.animTick - 22) * 5;
            if (this.bottomRightSweep > 55) {
               this.bottomRightSweep = 55;
            }

            this.bottomLeftSweep = (this.animTick - 33) * 5;
            if (this.bottomLeftSweep > 55) {
               this.bottomLeftSweep = 55;
            }

            this.bandHeight = (this.animTick - 44) * 5;
            if (this.bandHeight > 90) {
               this.bandHeight = 90;
            }

            this.squareSize = (this.animTick - 59) * 5;
            if (this.squareSize > 63) {
               this.squareSize = 63;
            }

            this.edgeLength = (this.animTick - 72) * 5;
            if (this.edgeLength > 64) {
               this.edgeLength = 64;
            }

            this.innerTop = (this.animTick - 85) * 5;
            if (this.innerTop > 32) {
               this.innerTop = 32;
            }

            this.innerLeft = (this.animTick - 91) * 5;
            if (this.innerLeft > 32) {
               this.innerLeft = 32;
            }

            this.innerBottom = (this.animTick - 97) * 5;
            if (this.innerBottom > 32) {
               this.innerBottom = 32;
            }

            this.innerRight = (this.animTick - 103) * 5;
            if (this.innerRight > 32) {
               this.innerRight = 32;
            }

            // The animation ends when animTick reaches the length of spinFrames; only three layer
            // sizes are zeroed, and paint draws none of them outside state 1.
            if (this.animTick >= this.spinFrames.length) {
               this.animTick = 0;
               this.topLeftSweep = 0;
               this.topRightSweep = 0;
               this.bandHeight = 0;
               this.state = 0;
               Dish found;
               if ((found = (Dish)GameRoot.state.items.get("7")) != null && found.type == 1) {
                  this.dish = found;
               }

               // The stored message is posted only now, after the dish has been reread.
               Clock.setMessage(this.message);
            }

            // Spawns effect 10 every 5 ticks from 50 to 20 ticks before the end of spinFrames.
            // With the current 178-entry table that is ticks 130, 135 … 155, six bursts in all.
            if (this.animTick >= this.spinFrames.length - 50 && this.animTick <= this.spinFrames.length - 20 && this.animTick % 5 == 0) {
               this.addEffect((short)10, 0, this.panelX + this.panelWidth / 2, this.panelY + panelHeight / 2 + 5, this.panelX + this.panelWidth / 2, this.panelY + panelHeight / 2 + 5);
            }

            // At 20 ticks before the end the closing effects fire once: kind 16 adds effects 79,
            // 76 and 53, kind 17 adds 79 and 77, and Clock.altLayout raises the variant of effect
            // 79 by 2.
            if (this.animTick == this.spinFrames.length - 20) {
               int variant;
               if (this.kind != 16) {
                  if (this.kind == 17) {
                     variant = 1;
                     if (Clock.altLayout) {
                        variant = 3;
                     }

                     this.addEffect((short)79, variant, this.panelX + this.panelWidth / 2, this.panelY + panelHeight / 2 + this.topPad, this.panelX + this.panelWidth / 2, this.panelY + panelHeight / 2 + this.topPad);
                     this.addEffect((short)77, 0, this.panelX + this.panelWidth / 2, this.panelY + panelHeight / 2 + this.topPad, this.panelX + this.panelWidth / 2, this.panelY + panelHeight / 2 + this.topPad);
                  }

                  return;
               }

               variant = 0;
               if (Clock.altLayout) {
                  variant = 2;
               }

               this.addEffect((short)79, variant, this.panelX + this.panelWidth / 2, this.panelY + panelHeight / 2 + this.topPad, this.panelX + this.panelWidth / 2, this.panelY + panelHeight / 2 + this.topPad);
               this.addEffect((short)76, 0, this.panelX + this.panelWidth / 2, this.panelY + panelHeight / 2 + this.topPad, this.panelX + this.panelWidth / 2, this.panelY + panelHeight / 2 + this.topPad);
               this.addEffect((short)53, 0, this.panelX + this.panelWidth / 2, this.panelY + panelHeight / 2 + this.topPad, this.panelX + this.panelWidth / 2, this.panelY + panelHeight / 2 + this.topPad);
            }
         }

      } else {
         // Keeps animTick inside idleFrames, which has 21 entries.
         if (this.animTick >= this.idleFrames.length) {
            this.animTick = 0;
         }

      }
   }

   public final void tickButtons() {
      // Buttons receive updates only in state 0, so they cannot be pressed during the animation or
      // the pause.
      if (this.state == 0 && this.buttons != null) {
         for(int index = 0; index < this.buttons.size(); ++index) {
            ((MenuButton)this.buttons.getItem(index)).update();
         }

      }
   }

   public final void updateIdle() {
      if (this.state == 0) {
         super.update();
      }
   }

   public final void setResult(byte resultKind, String text) {
      // Only kinds 16 and 17 start the animation; any other kind just replaces the message, which
      // is then posted only at the end of a later animation.
      if (resultKind == 16 || resultKind == 17) {
         this.animTick = 0;
         this.topLeftSweep = 0;
         this.topRightSweep = 0;
         this.bandHeight = 0;
         this.state = 1;
         this.kind = resultKind;
      }

      this.message = text;
      // Resets the right button's selected flag and its state to 0 whether or not an animation
      // starts.
      if (this.rightButton != null) {
         this.rightButton.selected = false;
         this.rightButton.state = 0;
      }

   }

   /**
    * Effect id in pattern variant, placed at (x, y); on this screen no effect moves, so (toX, toY)
    * equals (x, y).
    */
   private void addEffect(short id, int variant, int x, int y, int toX, int toY) {
      // Each effect is a 24 by 24 ItemGrid of the given id in the given variant, and the variant
      // is also copied into slot, which paint checks.
      Sprite effect = new Sprite(new ItemGrid(id, 24, 24, (byte)4, (byte)variant));
      effect.slot = variant;
      effect.x = x;
      effect.y = y;
      this.widgets.add(effect);
   }

   static {
      // Registers class number 96 with Static when the class loads, then runs cinitclone, which
      // has an empty body.
      Static.regClass(96);
      cinitclone();
   }

   public static void cinitclone() {
   }

   public static void clears() {
      // With Draw.images null, the next paint reloads the images through Draw.loadImages.
      instance = null;
      Draw.images = null;
   }
}
