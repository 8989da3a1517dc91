/*
 * Shows an English-titled chapter picker for the book given by the integer extra "sefer" (1 to
 * 39), using one shared layout for every book. onCreate sets numberOfPrakim before showButtons
 * reveals one button per chapter. onClick reads the same field to turn a tapped button back into a
 * chapter number and start the reader chosen by the "TEXTLANG" preference. No parasha tabs are
 * built here, and back leads to the MENUENG screen.
 */
package org.zentetra.yemini.tora;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.ads.AdView;

public class BookMenuEng extends Activity implements OnClickListener {
	/**
	 * Book number from the launching intent; getExtras() must be non-null, and a missing key gives
	 * 0.
	 */
	int sefer;
	int numberOfPrakim;
	int numberOfParashot;
	TabHost th;
	AdView ad;
	TextView bookMenuTitle;
	View mainLayout;
	/**
	 * Read from "TEXTLANG" with default true; true routes chapter taps to BOOKREAD, false to
	 * BOOKREADENG.
	 */
	boolean textLanguage;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sefer=this.getIntent().getExtras().getInt("sefer");
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		textLanguage = settings.getBoolean("TEXTLANG", true);


		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// One layout serves every book, so it must hold main_layout, tvBookMenu and buttons b1 up
		// to the largest chapter count, 150.
		setContentView(R.layout.bookmenueng);

		mainLayout = findViewById(R.id.main_layout);		
		// Falls back to white when the layout sets no background.
		if (mainLayout.getBackground()==null)
			mainLayout.setBackgroundColor(Color.WHITE);

		bookMenuTitle=(TextView) findViewById(R.id.tvBookMenu);
		setTitle();
		// Fills the field numberOfPrakim, which showButtons and onClick both depend on.
		getNumberOfPrakim(sefer);

		showButtons(numberOfPrakim);


	}




	/**
	 * Writes the English book name into bookMenuTitle, so it must run after that view is found;
	 * sefer must be 1 to 39 for the loop to finish.
	 */
	private void setTitle() {
		String title=null;
		while (title==null){
			if (sefer==1)
				title="Genesis";
			if (sefer==2)
				title="Exodus";
			if (sefer==3)
				title="Leviticus";
			if (sefer==4)
				title="Numbers";
			if (sefer==5)
				title="Deuteronomy";
			if (sefer==6)
				title="Joshua";
			if (sefer==7)
				title="Judges";
			if (sefer==8)
				title="Samuel 1";
			if (sefer==9)
				title="Samuel 2";
			if (sefer==10)
				title="Kings 1";
			if (sefer==11)
				title="Kings 2";
			if (sefer==12)
				title="Isaiah";
			if (sefer==13)
				title="Jeremiah";
			if (sefer==14)
				title="Ezekiel";
			if (sefer==15)
				title="Hosea";
			if (sefer==16)
				title="Joel";
			if (sefer==17)
				title="Amos";
			if (sefer==18)
				title="Obadiah";
			if (sefer==19)
				title="Jonah";
			if (sefer==20)
				title="Micah";
			if (sefer==21)
				title="Nahum";
			if (sefer==22)
				title="Habakkuk";	
			if (sefer==23)
				title="Zephaniah";	
			if (sefer==24)
				title="Haggai";	
			if (sefer==25)
				title="Zechariah";	
			if (sefer==26)
				title="Malachi";	
			if (sefer==27)
				title="Chronicles 1";
			if (sefer==28)
				title="Chronicles 2";
			if (sefer==29)
				title="Psalms";	
			if (sefer==30)
				title="Job";	
			if (sefer==31)
				title="Proverbs";	
			if (sefer==32)
				title="Ruth";	
			if (sefer==33)
				title="Song of Solomon";	
			if (sefer==34)
				title="Ecclesiastes";	
			if (sefer==35)
				title="Lamentations";	
			if (sefer==36)
				title="Esther";	
			if (sefer==37)
				title="Daniel";
			if (sefer==38)
				title="Ezra";	
			if (sefer==39)
				title="Nehemiah";

		}



		bookMenuTitle.setText(title);


	}

	/**
	 * Reveals b1 to bN three per row and widens the buttons of a short last row so their weights
	 * total 3. For 4 chapters, 4 % 3 = 1, so b4 gets weight 3; for 14, 14 % 3 = 2, so b13 and b14
	 * get 1.5 each.
	 */
	private void showButtons(int numberOfPrakim) {
		for (int iIn=1;iIn<=numberOfPrakim;iIn++)
		{

			// The lookup is by name in the app package, so the layout's ids must follow b<number>.
			int id = getResources().getIdentifier("b"+iIn, "id","org.zentetra.yemini.tora"); 
			Button b=(Button) findViewById(id);
			b.setVisibility(View.VISIBLE);



			if (numberOfPrakim%3==1&&iIn==numberOfPrakim)
			{LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,3);
			b.setLayoutParams(param);}
			if (numberOfPrakim%3==2&&iIn==numberOfPrakim-1)
			{LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,1.5f);
			b.setLayoutParams(param);}		 
			if (numberOfPrakim%3==2&&iIn==numberOfPrakim)
			{LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,1.5f);
			b.setLayoutParams(param);}		 
		}

	}


	/**
	 * Sets numberOfPrakim from the field sefer; sefer must be 1 to 39 for the loop to finish. For
	 * example, 12 gives 66.
	 */
	private void getNumberOfPrakim(int seferNumber) {
		numberOfPrakim=0;
		while (numberOfPrakim==0)
		{
			if (sefer==1)		//b'reshit/genesis
				numberOfPrakim=50;
			if (sefer==2)		//shmot/exodus
				numberOfPrakim=40;
			if (sefer==3)		//vayikra/leviticus
				numberOfPrakim=27;
			if (sefer==4)		//bamidbar/numbers
				numberOfPrakim=36;
			if (sefer==5)		//devarim/deuteronomy
				numberOfPrakim=34;
			if (sefer==6)		//yehoshua/yehushua
				numberOfPrakim=24;
			if (sefer==7)		//shoftim/judges
				numberOfPrakim=21;
			if (sefer==8)		//shmuelAleph/samuel 1
				numberOfPrakim=31;
			if (sefer==9)		//shmuelBet/samuel 2
				numberOfPrakim=24;
			if (sefer==10)		//melahimAleph/mkings1
				numberOfPrakim=22;
			if (sefer==11)		//melahimBet/kings2
				numberOfPrakim=25;
			if (sefer==12)		//yshaayah/isaiah
				numberOfPrakim=66;
			if (sefer==13)		//yirmiyah/(yrmya) jermiyah
				numberOfPrakim=52;
			if (sefer==14)		//yehezkel/(yhzkl)ezekial
				numberOfPrakim=48;
			if (sefer==15)		//hoshea/hoshea
				numberOfPrakim=14;
			if (sefer==16)		//yoel/joel
				numberOfPrakim=4;
			if (sefer==17)		//amos/amos
				numberOfPrakim=9;
			if (sefer==18)		//ovadia/ovadia
				numberOfPrakim=1;
			if (sefer==19)		//yona/jona
				numberOfPrakim=4;
			if (sefer==20)		//micha/mikha
				numberOfPrakim=7;
			if (sefer==21)		//nahum/nahum
				numberOfPrakim=3;
			if (sefer==22)		//havakuk/hakuk
				numberOfPrakim=3;
			if (sefer==23)		//tzefaniah/safniah
				numberOfPrakim=3;
			if (sefer==24)		//haggai/haggay
				numberOfPrakim=2;
			if (sefer==25)		//zecharia/zehaaria
				numberOfPrakim=14;
			if (sefer==26)		//malachi/malachi
				numberOfPrakim=3;
			if (sefer==27)		//divrei haymim/chronicles 1
				numberOfPrakim=29;
			if (sefer==28)		//divrei haymim/chronicles 2
				numberOfPrakim=36;
			if (sefer==29)		//tehilim/mizmor
				numberOfPrakim=150;
			if (sefer==30)		//iyov/iov
				numberOfPrakim=42;
			if (sefer==31)		//mishle/mishle
				numberOfPrakim=31;
			if (sefer==32)		//rut/ruth
				numberOfPrakim=4;
			if (sefer==33)		//shirhashirim/cyrat ashyrym
				numberOfPrakim=8;
			if (sefer==34)		//kohelet/ecclesiastes
				numberOfPrakim=12;
			if (sefer==35)		//eyhah/aycha
				numberOfPrakim=5;
			if (sefer==36)		//ester/ester
				numberOfPrakim=10;
			if (sefer==37)		//daniel/daniel
				numberOfPrakim=12;
			if (sefer==38)		//ezra/ezra
				numberOfPrakim=10;
			if (sefer==39)		//nehemia/nechemia
				numberOfPrakim=13;

		}
	}

	@Override
	public void onClick(View v){
		int id = v.getId();
		for (int iIn=0;iIn<=numberOfPrakim;iIn++)
		{					
			int id2=getResources().getIdentifier("b"+iIn, "id","org.zentetra.yemini.tora");
			if (id==id2) {
				Intent intent = new Intent("org.zentetra.yemini.tora.BOOKREAD");
				if (!textLanguage)
					intent = new Intent("org.zentetra.yemini.tora.BOOKREADENG");
				intent.putExtra("perek", iIn);
				intent.putExtra("sefer", sefer);					
				startActivity(intent);
				finish();
			}
		}


	}








	@Override
	public void onBackPressed() {
		Intent intent = new Intent("org.zentetra.yemini.tora.MENUENG");		
		startActivity(intent);
		finish();

	}

}
