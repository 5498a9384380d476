<apps>
  <app>
    <iconurl>http://promo.example/other/icon1.png</iconurl>
    <appname>Promo App 1</appname>
    <appurl>market://details?id=example.promo.app1</appurl>
  </app>
  <app>
    <iconurl>http://promo.example/other/icon2.png</iconurl>
    <appname>Promo App 2</appname>
    <appurl>market://details?id=example.promo.app2</appurl>
  </app>
  <app>
    <iconurl>http://promo.example/other/icon3.png</iconurl>
    <appname>Promo App 3</appname>
    <appurl>market://details?id=example.promo.app3</appurl>
  </app>
  <app>
    <iconurl>http://promo.example/other/icon4.png</iconurl>
    <appname>Promo App 4</appname>
    <appurl>market://details?id=example.promo.app4</appurl>
  </app>
  <app>
    <iconurl>http://promo.example/other/icon5.png</iconurl>
    <appname>Promo App 5</appname>
    <appurl>market://details?id=example.promo.app5</appurl>
  </app>
  <app>
    <iconurl>http://promo.example/other/icon6.png</iconurl>
    <appname>Promo App 6</appname>
    <appurl>market://details?id=example.promo.app6</appurl>
  </app>
  <app>
    <iconurl>http://promo.example/other/icon7.png</iconurl>
    <appname>Promo App 7</appname>
    <appurl>market://details?id=example.promo.app7</appurl>
  </app>
</apps>
